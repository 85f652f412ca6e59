package com.nortatix.transformer;

/**
**	A TransformerInputProxy that ignores requests to close it,
**	so that the underlying input is never closed through it.
**/
public class TransformerInputGuardian extends TransformerInputProxy
{
	/**
	**	Serial version.
	**/
	private static final long serialVersionUID = 0;


	/**
	**	Create a new instance that does not refer to
	**	to any TransformerInput object.
	**/
	public TransformerInputGuardian()
	{
	}

	/**
	**	Create a new instance that refers to the
	**	given TransformerInput.
	**	If the given input is null, then
	**	this TransformerInputGuardian does not refer to
	**	to any TransformerInput object.
	**	@param		input	The TransformerInput that is guarded.
	**/
	public TransformerInputGuardian(TransformerInput input)
	{
		// close is ignored, so whoever supplied the input keeps the duty of closing it.
		super(input);
	}


	/**
	**	Do nothing; the underlying input stays open.
	**/
	public void close()
	{
	}

	/**
	**	Answer false, since this input is never closed.
	**/
	public boolean isClosed()
	{
		// Always false, even with no input wrapped, unlike TransformerInputProxy, which answers
		// true for a null input.
		return false;
	}
}

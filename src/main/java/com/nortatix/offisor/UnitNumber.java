/*
 * Holds a float and a unit suffix; the text constructor splits "12pt" into 12 and "pt", and
 * toString joins them back as "12.0pt".
 */
package com.nortatix.offisor;

public abstract class
UnitNumber
extends Number
{
	public float	value;
	public String	unit;

	public
	UnitNumber(String text
	)
	{
		int		i;
		String	numText;
		String	unit;
		int		textLen;
		char	ch;
		
		for (i = 0, textLen = text.length(); i < textLen; ++i)
		{
			ch = text.charAt(i);
			if (Character.isDigit(ch) == false &&
			        ch != '+' &&
			        ch != '-' && ch != '.')
			{
				break;
			}
		}
		numText = text.substring(0, i);
		unit = text.substring(i);
		// Text not starting with a digit, sign or point leaves numText empty, and parseFloat
		// rejects it with NumberFormatException.
		value = Float.parseFloat(numText);
		this.unit = unit;
	}
	
	public
	UnitNumber(float value, String unit
	)
	{
		this.value = value;
		this.unit = unit;
	}
	
	public String
	toString()
	{
		return String.valueOf(value) + unit;
	}

    public String
    getUnit()
    {
        return unit;
    }

    public float
    getValue()
    {
        return value;
    }
}

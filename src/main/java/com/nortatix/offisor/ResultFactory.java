package com.nortatix.offisor;

/**
 * A factory of the Results and ContentHandlers that a transformer writes its output to, set with
 * TransformerParameters.setResultFactory.
 */
public interface ResultFactory extends OutputHandlerFactory
{
}

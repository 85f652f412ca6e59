package com.nortatix.offisor;

/**
 * Marker of the classes that make up the program's modules: Offisor, its ModuleRegistry and the
 * transformers registered there.
 */
public interface ModuleInterface
{
}

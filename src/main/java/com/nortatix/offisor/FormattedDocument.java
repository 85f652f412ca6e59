package com.nortatix.offisor;

/**
 * The document that owns a {@link CharStyle}. The style keeps it and reads no member of it.
 */
public interface FormattedDocument {
}

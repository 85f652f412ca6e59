/*
 * Declares the print methods of a text writer: nine print overloads and ten println overloads,
 * covering each primitive type, char arrays, strings and objects. Each may throw IOException, so
 * write failures reach the caller.
 */
package com.nortatix.offisor;

import java.io.IOException;

/**
 * The print methods of a Writer that prints values as text. Implementations are Writers.
 */
public interface PrintableWriter
{
    /**
     * Each print writes the value's text form with no line end after it.
     */
    public void print(boolean b) throws IOException;
    public void print(char c) throws IOException;
    public void print(int i) throws IOException;
    public void print(long l) throws IOException;
    public void print(float f) throws IOException;
    public void print(double d) throws IOException;
    public void print(char[] s) throws IOException;
    public void print(String s) throws IOException;
    public void print(Object obj) throws IOException;
    /**
     * With no argument, println writes only a line end. The overloads below write their value and
     * then a line end.
     */
    public void println() throws IOException;
    public void println(boolean b) throws IOException;
    public void println(char c) throws IOException;
    public void println(int i) throws IOException;
    public void println(long l) throws IOException;
    public void println(float f) throws IOException;
    public void println(double d) throws IOException;
    public void println(char[] s) throws IOException;
    public void println(String s) throws IOException;
    public void println(Object obj) throws IOException;
}

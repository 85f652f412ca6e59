package com.nortatix.offisor;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.Stack;

/**
 * Splits HTML source into the tokens that HtmlParser reads, in the manner of
 * <CODE>java.io.StreamTokenizer</CODE>. A token is a word (<CODE>-4</CODE>), a run of whitespace
 * (<CODE>-5</CODE>, when whitespace is significant), a quoted string (the quote character), the
 * end of input (<CODE>-1</CODE>) or any other character (the character itself); getString gives
 * its text. Characters from 256 up are word characters.
 *  <P>
 *  Beside that, markup needs: any number of tokens, characters and text taken back, quoted
 *  strings with their character references resolved (attribute values), and raw text read up to
 *  a terminator (comments, script and style content).
 */
public class HtmlTokenizer {

   private static final int EOF = -1;
   private static final int WORD = -4;
   private static final int WHITESPACE = -5;

   private static final byte ORDINARY = 0;
   private static final byte WORD_CHAR = 1;
   private static final byte SPACE_CHAR = 2;
   private static final byte QUOTE_CHAR = 3;

   /** The kind of each character below 256. */
   private final byte[] syntax = new byte[256];
   private boolean lowerCase = false;
   private boolean whitespaceSignificant = false;
   private boolean slashSlashComments = false;
   private boolean slashStarComments = false;

   private Reader reader;
   /** Characters taken back, read before the reader. */
   private final StringBuffer unread = new StringBuffer();
   /** Tokens taken back, the next one on top. */
   private final Stack tokens = new Stack();
   private int offset = 0;

   /* The current token */
   private int type = EOF;
   private String string = null;
   private Character quote = null;


   /**
    * Reads from the given reader from now on. With <CODE>reset</CODE>, whatever was taken back
    * from the former one is dropped and the offset starts again; the former reader is not closed.
    */
   public void setReader(Reader reader, boolean reset) {
      this.reader = reader;
      if (reset) {
         unread.setLength(0);
         tokens.clear();
         offset = 0;
      }
   }


   /** Makes all characters below 256 ordinary. */
   public void resetSyntax() {
      Arrays.fill(syntax,ORDINARY);
   }


   /** Sets whether words are given in lower case. */
   public void setLowerCaseMode(boolean on) {
      lowerCase = on;
   }


   /** Sets whether whitespace is given as tokens or skipped. */
   public void setWhitespaceSignificant(boolean on) {
      whitespaceSignificant = on;
   }


   /** Sets whether <CODE>//</CODE> starts a comment up to the end of the line, which is skipped. */
   public void setSlashSlashComments(boolean on) {
      slashSlashComments = on;
   }


   /** Sets whether <CODE>/* ... *&#47;</CODE> comments are skipped. */
   public void setSlashStarComments(boolean on) {
      slashStarComments = on;
   }


   /** Makes the characters whitespace, or ordinary when <CODE>on</CODE> is false. */
   public void setWhitespaceChars(int low, int high, boolean on) {
      setSyntax(low,high,on ? SPACE_CHAR: ORDINARY);
   }


   /** Makes the characters word characters, or ordinary when <CODE>on</CODE> is false. */
   public void setWordChars(int low, int high, boolean on) {
      setSyntax(low,high,on ? WORD_CHAR: ORDINARY);
   }


   public void setWordChar(char c, boolean on) {
      setWordChars(c,c,on);
   }


   /** Makes the character delimit quoted strings, or ordinary when <CODE>on</CODE> is false. */
   public void setQuoteChar(char c, boolean on) {
      setSyntax(c,c,on ? QUOTE_CHAR: ORDINARY);
   }


   private void setSyntax(int low, int high, byte kind) {
      for (int c = Math.max(low,0); c <= high && c < syntax.length; ++c) syntax[c] = kind;
   }


   private byte syntaxOf(int c) {
      return c < syntax.length ? syntax[c]: WORD_CHAR;
   }


   /**
    * Reads the next token and returns its type.
    */
   public int nextToken() throws IOException {
      if (!tokens.isEmpty()) {
         Object[] token = (Object[])tokens.pop();
         return setToken(((Integer)token[0]).intValue(),(String)token[1],(Character)token[2]);
      }
      int c = read();
      while (c >= 0 && !whitespaceSignificant && syntaxOf(c) == SPACE_CHAR) c = read();
      if (c < 0) return setToken(EOF,null,null);
      switch (syntaxOf(c)) {
         case SPACE_CHAR:
            return setToken(WHITESPACE,readRun(c,SPACE_CHAR),null);
         case WORD_CHAR: {
            String word = readRun(c,WORD_CHAR);
            return setToken(WORD,lowerCase ? word.toLowerCase(): word,null);
         }
         case QUOTE_CHAR: {
            StringBuffer text = new StringBuffer();
            for (int d = read(); d >= 0 && d != c; d = read()) text.append((char)d);
            return setToken(c,HtmlEscaper.unescape(text.toString()),new Character((char)c));
         }
         default:
            if (c == '/' && (slashSlashComments || slashStarComments)) {
               int next = read();
               if (slashSlashComments && next == '/') { readUntil("\n",true); return nextToken(); }
               if (slashStarComments && next == '*') { readUntil("*/",true); return nextToken(); }
               unread(next);
            }
            return setToken(c,String.valueOf((char)c),null);
      }
   }


   private int setToken(int type, String string, Character quote) {
      this.type = type;
      this.string = string;
      this.quote = quote;
      return type;
   }


   /** Returns the text of the current token, <CODE>null</CODE> at the end of input. */
   public String getString() {
      return string;
   }


   /** Returns the quote character of a quoted string, else <CODE>null</CODE>. */
   public Character getQuote() {
      return quote;
   }


   /** Returns the number of characters taken from the reader so far. */
   public int getOffset() {
      return offset;
   }


   /** Takes the current token back, to be read again next. */
   public void pushBack() {
      pushBackToken(type,string,quote);
   }


   /** Takes the character back as a token of its own, read next whatever its kind. */
   public void pushBackChar(char c) {
      pushBackToken(c,String.valueOf(c),null);
   }


   /** Takes back a token of the given type and text, read next. */
   public void pushBackToken(int type, String text) {
      pushBackToken(type,text,null);
   }


   private void pushBackToken(int type, String text, Character quote) {
      tokens.push(new Object[] {new Integer(type),text,quote});
   }


   /** Takes text back, to be read again as source. */
   public void pushBackText(String text) {
      tokensToText();
      unread.insert(0,text);
   }


   /**
    * Reads source text up to the terminator and returns it without the terminator, which is
    * consumed; at the end of input, returns what was read.
    *
    * @param  terminator    the text that ends the reading.
    * @param  caseSensitive whether the terminator must match in case.
    */
   public String readUntil(String terminator, boolean caseSensitive) throws IOException {
      tokensToText();
      StringBuffer text = new StringBuffer();
      int n = terminator.length();
      for (int c = read(); c >= 0; c = read()) {
         text.append((char)c);
         int start = text.length()-n;
         if (start >= 0 && text.substring(start).regionMatches(!caseSensitive,0,terminator,0,n)) {
            text.setLength(start);
            break;
         }
      }
      return text.toString();
   }


   /** Turns the tokens taken back into source text again. */
   private void tokensToText() {
      StringBuffer text = new StringBuffer();
      while (!tokens.isEmpty()) {
         Object[] token = (Object[])tokens.pop();
         if (token[2] != null) text.append(token[2]).append(token[1]).append(token[2]);
         else if (token[1] != null) text.append(token[1]);
      }
      unread.insert(0,text);
   }


   private int read() throws IOException {
      if (unread.length() > 0) {
         char c = unread.charAt(0);
         unread.deleteCharAt(0);
         return c;
      }
      int c = reader.read();
      if (c >= 0) ++offset;
      return c;
   }


   private void unread(int c) {
      if (c >= 0) unread.insert(0,(char)c);
   }


   private String readRun(int first, byte kind) throws IOException {
      StringBuffer run = new StringBuffer().append((char)first);
      int c = read();
      for (; c >= 0 && syntaxOf(c) == kind; c = read()) run.append((char)c);
      unread(c);
      return run.toString();
   }


   /** Closes the reader. */
   public void close() throws IOException {
      if (reader != null) reader.close();
   }
}

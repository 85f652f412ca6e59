/*
 * Holds an ordered list of transformer inputs that the transformers treat as a merge input rather
 * than as one document. The list gives no stream or source of its own, so its members are read one
 * by one, in the order they were added. One constructor builds the list from an InputList,
 * wrapping each element in the input type that matches its class.
 */
package com.nortatix.transformer;

import com.nortatix.util.InputList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.InputSource;

/**
 * A list of transformer inputs.
 */

public class TransformerInputList implements TransformerInput, Iterable<TransformerInput> {
   public TransformerInputList(InputList inputList) {
      this();

      Iterator iterator = inputList.iterator();
      while (iterator.hasNext()) {
         Object input = iterator.next();

         // Each element is wrapped according to its runtime class. A stream member gets inputType,
         // which is still null at this point, so it has no MIME type. A null element fails at
         // getClass with a NullPointerException.
         if (input instanceof URL)
            add(new TransformerInputURL((URL)input));
         else if (input instanceof File)
            add(new TransformerInputFile((File)input));
         else if (input instanceof InputStream)
            add(new TransformerInputStream((InputStream)input, inputType));
         else {
            throw new RuntimeException("Invalid class: " + input.getClass().getName());
         }
      }
   }

   public TransformerInputList() { }

   public TransformerInput get(int i) {
      return (TransformerInput)inputs.get(i);
   }

   public int size() {
      return inputs.size();
   }

   public boolean isEmpty() {
      return inputs.isEmpty();
   }

   public void add(TransformerInput input) {
      inputs.add(input);
   }

   public String getMIMEType() { return inputType; }

   public void setMIMEType(String newInputType) {
      inputType = newInputType;
   }

   /**
    * The list has no content of its own. The transform code checks for TransformerInputList before
    * it opens any stream, so the null returned here is never read as a document.
    */
   public InputSource getInputSource() { return null; }

   public InputStream getInputStream() throws IOException { return null; }

   /**
    * The members are closed by whoever transforms them.
    */
   public void close() { }

   public Iterator<TransformerInput> iterator() {
      return inputs.iterator();
   }

   /**
    * Joins the members' strings with commas and no trailing comma, so three members give "a,b,c"
    * and an empty list gives "".
    */
   public String toString() {
      StringBuffer result = new StringBuffer();
      int totalItems = size();

      for (int i = 0; i < totalItems; i++) {
         result.append(get(i).toString());

         if (i < (totalItems - 1))
            result.append(',');
      }

      return result.toString();
   }

   /**
    * A raw, public list, so get casts each element back to TransformerInput.
    */
   public ArrayList inputs = new ArrayList();
   public String inputType;
}

/*
 * A HashSet that passes every added element through a ValueConverter and stores the converted
 * value. Every constructor except the one taking a converter installs DefaultValidator, which
 * stores values unchanged.
 */
package com.nortatix.offisor;

import java.util.Collection;
import java.util.HashSet;

public class ValidatedSet extends HashSet
{
    private ValueConverter validator;
    
    
  public ValidatedSet()
  { 
    super();
    
    validator = new DefaultValidator(); 
  }


  public ValidatedSet(Collection collection)
  {
    super();
    
    validator = new DefaultValidator(); 
    // The validator is set before addAll because addAll calls the overridden add, which would
    // otherwise find no converter.
    addAll(collection);
  }


  public ValidatedSet(int capacity, float loadFactor)
  {
    super(capacity,loadFactor);
    
    validator = new DefaultValidator();
  }


  public ValidatedSet(int capacity)
  {
    super(capacity);
    
    validator = new DefaultValidator();
  }


  public ValidatedSet(ValueConverter validator)
  { this.validator = validator; }


  public Object clone()
  {
    ValidatedSet newSet = new ValidatedSet();
    
    try
    { newSet.setValidator(validator); }
    catch (OffisorException e)
    { throw new RuntimeException("Internal error"); }
    
    newSet.addAll(this);
    
    return newSet;
  }


  public ValidatedSet setValidator(ValueConverter validator) throws OffisorException
  {
    if (validator == null)
      throw new OffisorException("Can't have NULL Validator");
    
    // Swapping converters is refused once elements exist, so elements already stored are never
    // mixed with ones converted differently.
    if (!isEmpty())
      throw new OffisorException("Can't change Validator in non-empty set");
    
    this.validator = validator;
    
    return this;
  }


  public ValueConverter getValidator()
  { return validator; }


  public boolean add(Object attrValue)
  {
    // A conversion failure leaves the set unchanged yet still reports true.
    try
    { return super.add(validator.convert(attrValue)); }  
    catch (OffisorException e)
    { return true; } // don't add and don't report error...
  }

}

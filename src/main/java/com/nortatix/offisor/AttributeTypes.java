package com.nortatix.offisor;

/**
 * Symbolic constants for attribute types.
 */
public interface AttributeTypes {

  /**
   * Constant for CDATA Character data
   */
  String CDATA="CDATA";

  /**
   * Constant for ID
   */
  String ID="ID";

  /**
   * Constant for IDREF
   */
  String IDREF="IDREF";

  /**
   * Constant for IDREFS
   */
  String IDREFS="IDREFS";

  /**
   * Constant for NMTOKEN
   */
  String NMTOKEN="NMTOKEN";

  /**
   * Constant for NMTOKENS
   */
  String NMTOKENS="NMTOKENS";

  /**
   * Constant for ENTITY
   */
  String ENTITY="ENTITY";

  /**
   * Constant for ENTITIES
   */
  String ENTITIES="ENTITIES";

  /**
   * Constant for NOTATION
   */
  String NOTATION="NOTATION";


} // AttributeTypes

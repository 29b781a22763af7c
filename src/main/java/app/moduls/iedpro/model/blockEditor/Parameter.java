package app.moduls.iedpro.model.blockEditor;

public interface Parameter { 

  public static final int PARAMETER_TYPE_BLOCKPARAMETER = 0;
  public static final int PARAMETER_TYPE_BLOCKOBJECTPARAMETER = 1;
  
  /**
   * Ime parametra.
   * @return String
   */
  String getName();
  
  /**
   * Ime parametra koje je nasledjeno u ovo ime.
   * @return String
   */
  String getInheritedName();
  
  /**
   * Preuzmi tip parametra.
   * @return int
   */
  int getParameterType();

  /**
   * Konstanta koja definiše tip vrednosti parametra.
   * @return int
   */
  int getDataType();

  /**
   * Preuzmi vrednost parametra kao String.
   * @return String
   */
  String getValue();
  
  void remove();
  
  
}

package app.moduls.iedpro.model.params;

/**
 * Parameters of a protection function.
 */
public class Params {

}

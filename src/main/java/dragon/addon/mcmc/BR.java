/*
 * Binding-resource id table; its one id, zero, is registered as "_all".
 */
package dragon.addon.mcmc;

public class BR {
  public static final int _all = 0;
}

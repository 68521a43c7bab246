/*
 * Empty class; it declares no fields, methods or behavior.
 */
package dragon.addon.mcmc;

public class DataBindingTriggerClass {
}

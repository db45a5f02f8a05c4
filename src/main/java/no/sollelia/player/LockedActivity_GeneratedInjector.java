package no.sollelia.player;

/**
 * The Hilt activity component calls this to inject LockedActivity's fields.
 */
public interface LockedActivity_GeneratedInjector {
  void injectLockedActivity(LockedActivity lockedActivity);
}

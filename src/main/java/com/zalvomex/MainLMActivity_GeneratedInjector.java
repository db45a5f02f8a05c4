package com.zalvomex;

/**
 * The Hilt activity component calls this to inject MainLMActivity's fields.
 */
public interface MainLMActivity_GeneratedInjector {
  void injectMainLMActivity(MainLMActivity mainLMActivity);
}

/*
 * Declares one method a Dagger component uses to inject a NiaApplication instance.
 */
package com.zalvomex;

public interface NiaApplication_GeneratedInjector {
  void injectNiaApplication(NiaApplication niaApplication);
}

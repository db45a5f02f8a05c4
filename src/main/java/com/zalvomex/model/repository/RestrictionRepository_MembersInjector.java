/*
 * Dagger MembersInjector for RestrictionRepository that writes a provided RestrictionDaoSync into
 * its package-private restrictionDao field. injectMembers fetches a DAO from the provider on each
 * call and passes it to the static setter.
 */
package com.zalvomex.model.repository;

import com.zalvomex.core.database.dao.RestrictionDaoSync;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RestrictionRepository_MembersInjector implements MembersInjector<RestrictionRepository> {
  private final Provider<RestrictionDaoSync> restrictionDaoProvider;

  private RestrictionRepository_MembersInjector(
      Provider<RestrictionDaoSync> restrictionDaoProvider) {
    this.restrictionDaoProvider = restrictionDaoProvider;
  }

  @Override
  public void injectMembers(RestrictionRepository instance) {
    injectRestrictionDao(instance, restrictionDaoProvider.get());
  }

  public static MembersInjector<RestrictionRepository> create(
      Provider<RestrictionDaoSync> restrictionDaoProvider) {
    return new RestrictionRepository_MembersInjector(restrictionDaoProvider);
  }

  public static void injectRestrictionDao(RestrictionRepository instance,
      RestrictionDaoSync restrictionDao) {
    // Overwrites whatever DAO the constructor already assigned.
    instance.restrictionDao = restrictionDao;
  }
}

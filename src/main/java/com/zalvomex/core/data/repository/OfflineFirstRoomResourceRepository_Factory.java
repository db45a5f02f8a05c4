/*
 * Produces OfflineFirstRoomResourceRepository objects for Dagger from a single RoomDao provider
 * kept since create. get passes the provided DAO to newInstance, which calls the constructor.
 */
package com.zalvomex.core.data.repository;

import com.zalvomex.core.database.dao.RoomDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OfflineFirstRoomResourceRepository_Factory implements Factory<OfflineFirstRoomResourceRepository> {
  private final Provider<RoomDao> roomDaoProvider;

  private OfflineFirstRoomResourceRepository_Factory(Provider<RoomDao> roomDaoProvider) {
    this.roomDaoProvider = roomDaoProvider;
  }

  @Override
  public OfflineFirstRoomResourceRepository get() {
    // A new repository is built on every call, and no instance is kept here.
    return newInstance(roomDaoProvider.get());
  }

  public static OfflineFirstRoomResourceRepository_Factory create(
      Provider<RoomDao> roomDaoProvider) {
    return new OfflineFirstRoomResourceRepository_Factory(roomDaoProvider);
  }

  public static OfflineFirstRoomResourceRepository newInstance(RoomDao roomDao) {
    return new OfflineFirstRoomResourceRepository(roomDao);
  }
}

/*
 * Holds the global migration helper; when null, no keys migrate. It is read when the debug
 * DataStore is created.
 */
@file:JvmName("DataStoreMigrationHelperKt")

package com.lorvirio.alarmmobile.common.debug.datastore

var dataStoreMigrationHelper: DataStoreMigrationHelper? = null;

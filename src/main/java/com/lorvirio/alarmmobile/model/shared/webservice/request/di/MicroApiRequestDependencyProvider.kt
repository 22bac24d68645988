/*
 * Marker interface that adds nothing beyond the build-config helper provider it extends.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.request.di

import com.lorvirio.alarmmobile.core.util.BuildConfigHelperProvider

interface MicroApiRequestDependencyProvider : BuildConfigHelperProvider

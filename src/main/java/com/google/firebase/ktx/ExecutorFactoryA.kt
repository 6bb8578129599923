/*
 * Builds the Background-qualified coroutine dispatcher by fetching the Background executor from
 * the container and adapting it.
 */
package com.google.firebase.ktx

import com.google.firebase.annotations.concurrent.Background

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

import java.util.concurrent.Executor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorFactoryA : ComponentFactory<CoroutineDispatcher> {
  override fun create(container: ComponentContainer): CoroutineDispatcher {
    // Matches the dependency the registrar declares; a plain unqualified Executor lookup would
    // not.
    val boundExecutor = container.get(Qualified(Background::class.java, Executor::class.java))
    // Coroutines dispatched here run on that executor's threads.
    return boundExecutor.asCoroutineDispatcher()
  }
}

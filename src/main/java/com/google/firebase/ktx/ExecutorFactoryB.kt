/*
 * Builds the Lightweight-qualified coroutine dispatcher from the Lightweight executor held in the
 * component container.
 */
package com.google.firebase.ktx

import com.google.firebase.annotations.concurrent.Lightweight

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

import java.util.concurrent.Executor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorFactoryB : ComponentFactory<CoroutineDispatcher> {
  override fun create(container: ComponentContainer): CoroutineDispatcher {
    // The qualifier must equal the one in the registrar's declared dependency, or the lookup
    // fails.
    val boundExecutor = container.get(Qualified(Lightweight::class.java, Executor::class.java))
    // Work dispatched here is handed to that executor.
    return boundExecutor.asCoroutineDispatcher()
  }
}

/*
 * Builds the Blocking-qualified coroutine dispatcher from the Blocking executor that the component
 * container supplies.
 */
package com.google.firebase.ktx

import com.google.firebase.annotations.concurrent.Blocking

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

import java.util.concurrent.Executor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorFactoryC : ComponentFactory<CoroutineDispatcher> {
  override fun create(container: ComponentContainer): CoroutineDispatcher {
    // Uses the same qualifier as the registrar's dependency, so the container can resolve it.
    val boundExecutor = container.get(Qualified(Blocking::class.java, Executor::class.java))
    // Coroutines resumed here run on the Blocking executor.
    return boundExecutor.asCoroutineDispatcher()
  }
}

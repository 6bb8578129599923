/*
 * Registers components with the Firebase component runtime: one library-version entry contributed
 * into the shared LibraryVersion set, and four CoroutineDispatcher components, each keyed by a
 * concurrency qualifier annotation. Each dispatcher component declares a dependency on the
 * Executor carrying the same qualifier, and its factory pulls that executor from the container and
 * wraps it. Those four qualified executors must therefore be available before any dispatcher is
 * resolved.
 */
package com.google.firebase.ktx

import androidx.annotation.Keep

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.components.Qualified

import com.google.firebase.platforminfo.AutoValue_LibraryVersion
import com.google.firebase.platforminfo.LibraryVersion

import java.util.concurrent.Executor

import kotlinx.coroutines.CoroutineDispatcher

// Registers the library version and, for each executor qualifier, a coroutine dispatcher built on that executor.
@Keep
class FirebaseCommonKtxRegistrar : ComponentRegistrar {
  /**
   * Builds a new list on every call; the runtime reads it when it discovers this registrar.
   */
  override fun getComponents(): List<Component<*>> {
    // The dispatcher qualifier and its dependency qualifier must match, so that
    // Qualified(Blocking, CoroutineDispatcher) yields a dispatcher running on the Blocking
    // executor; pairing a factory with a different annotation would put coroutines on the wrong
    // pool.
    return listOf(
        Component.intoSet(
            AutoValue_LibraryVersion("fire-core-ktx", "20.3.0"),
            LibraryVersion::class.java
        ),
        Component.builder(
            Qualified(
                Background::class.java, CoroutineDispatcher::class.java
            )
        )
            .add(Dependency(Qualified(Background::class.java, Executor::class.java), 1, 0))
            .factory(ExecutorFactoryA())
            .build(),
        Component.builder(
            Qualified(
                Lightweight::class.java, CoroutineDispatcher::class.java
            )
        )
            .add(Dependency(Qualified(Lightweight::class.java, Executor::class.java), 1, 0))
            .factory(ExecutorFactoryB())
            .build(),
        Component.builder(
            Qualified(
                Blocking::class.java, CoroutineDispatcher::class.java
            )
        )
            .add(Dependency(Qualified(Blocking::class.java, Executor::class.java), 1, 0))
            .factory(ExecutorFactoryC())
            .build(),
        Component.builder(
            Qualified(
                UiThread::class.java, CoroutineDispatcher::class.java
            )
        )
            .add(Dependency(Qualified(UiThread::class.java, Executor::class.java), 1, 0))
            .factory(ExecutorFactoryD())
            .build()
    )
  }
}

@file:JvmName("BusExtensions")

package app.event.args

import io.reactivex.disposables.Disposable

/** Kotlin's extension form of BusExtensionsKt.addDisposableTo. */
fun Disposable.addDisposableTo(subscriber: Any) = BusExtensionsKt.addDisposableTo(this, subscriber)

package kotlinx.coroutines.jdk9

import java.util.concurrent.Flow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.ProducerScope
import org.reactivestreams.FlowAdapters

/**
 * Creates a reactive publisher that runs a given [block] in a coroutine
 * and adapts it to a [Flow.Publisher].
 *
 * @param context context of the coroutine.
 * @param block the coroutine code.
 */
public fun <T> flowPublish(context: CoroutineContext = EmptyCoroutineContext, block: suspend ProducerScope<T>.() -> Unit): Flow.Publisher<T> =
    FlowAdapters.toFlowPublisher(kotlinx.coroutines.reactive.publish(context, block))

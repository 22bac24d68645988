package kotlinx.coroutines.jdk9

import java.util.concurrent.Flow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow as KFlow
import kotlinx.coroutines.reactive.asPublisher as asReactivePublisher
import org.reactivestreams.FlowAdapters

/**
 * Converts the given flow to a reactive publisher in the given [context]
 * and adapts it to a [Flow.Publisher].
 */
public fun <T : Any> KFlow<T>.asPublisher(context: CoroutineContext = EmptyCoroutineContext): Flow.Publisher<T> =
    FlowAdapters.toFlowPublisher(asReactivePublisher(context))

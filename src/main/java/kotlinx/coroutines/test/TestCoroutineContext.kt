package kotlinx.coroutines.test

import java.util.concurrent.CancellationException

/**
 * Invokes `testBody` on the given [TestCoroutineContext], then asserts that the context
 * recorded no exceptions other than [CancellationException].
 *
 * @param testBody a method to invoke on the [TestCoroutineContext]
 */
@Deprecated(
    "This API has been deprecated to integrate with Structured Concurrency.",
    ReplaceWith("testContext.runBlockingTest(testBody)", "kotlin.coroutines.test")
)
public fun withTestContext(testContext: TestCoroutineContext = TestCoroutineContext(),
                           testBody: TestCoroutineContext.() -> Unit) {
    // run makes testContext the receiver, so testBody and exceptions both refer to it.
    testContext.run {
        testBody()

        // Cancellation is treated as normal completion; any other recorded exception fails the
        // test.
        if (exceptions.any { it !is CancellationException }) {
            throw AssertionError("Coroutine encountered unhandled exceptions:\n${exceptions}")
        }
    }
}

/*
 * Checks that withTestContext runs its body and that the launched coroutine runs once
 * triggerActions executes the queued work. It also checks that an exception no coroutine handles
 * makes the call end in an AssertionError carrying its message.
 */
package kotlinx.coroutines.test

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

@Suppress("DEPRECATION")
class WithTestContextTest {

    @Test
    fun runsItsBodyAndReportsUnhandledExceptions() {
        var ran = 0
        withTestContext(TestCoroutineContext()) {
            CoroutineScope(this).launch { ran++ }
            triggerActions()
        }
        assertEquals(1, ran)

        try {
            withTestContext(TestCoroutineContext()) {
                CoroutineScope(this).launch { throw IllegalStateException("boom") }
                triggerActions()
            }
            fail("an unhandled exception must fail the test context")
        } catch (e: AssertionError) {
            assertTrue(e.message!!.contains("boom"))
        }
    }
}

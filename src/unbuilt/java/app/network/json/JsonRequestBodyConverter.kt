package app.network.json

import hm.o_2
import hm.v_2
import java.io.IOException
import jt.c0_2
import jt.w_2
import pu.f_2
import wt.g

// Writes a value through the JSON adapter and wraps the bytes in a JSON request body
class JsonRequestBodyConverter<T>(@JvmField val adapter: o_2<T>) : f_2<T, Any> {
    @Throws(IOException::class)
    override fun convert(value: T): Any {
        val buffer = g()
        val writer = v_2(buffer)
        // The value is fully written before the body is built, so an adapter IOException escapes
        // with no body created.
        adapter.c(writer, value)
        val content = buffer.V(buffer.e)
        return c0_2(MEDIA_TYPE, content)
    }

    companion object {
        @JvmField
        val MEDIA_TYPE: w_2 = w_2.a_2.a("application/json; charset=UTF-8")
    }
}

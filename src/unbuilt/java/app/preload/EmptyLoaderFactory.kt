package app.preload

object EmptyLoaderFactory : z.g.a_2 {
    /**
     * Ignores its arguments and always returns the same EmptyLoader.
     */
    override fun a(
        data: c0.l_2,
        options: i0.m_2,
        imageLoader: x.g
    ): z.g {
        return EmptyLoader
    }

}

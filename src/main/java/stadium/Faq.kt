package stadium

/** One venue question with its HTML answer. */
data class Faq(val question: String, val answer: String)

/** A page of a venue's FAQs; total counts all of them, not only this page's. */
data class FaqList(val total: Int, val data: List<Faq>)

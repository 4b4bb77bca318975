package app.converters

import com.weldaria.maker.repositories.remote.dto.stadium.StadiumFAQSDto
import com.weldaria.maker.repositories.remote.dto.stadium.StadiumFAQSListDto
import stadium.Faq
import stadium.FaqList

/*
 * The venue FAQ mappers, moved here from StadiumMapper.kt, whose venue mappers are not in the build
 * yet.
 */

/**
 * total is copied as given, not counted from data, so it can differ from the number of mapped
 * items.
 */
fun StadiumFAQSListDto.toFaqList(): FaqList  {
    return FaqList(
        total = total ?: 0,
        data  = data.map { faq -> faq.toFaq() }
    )

}

fun StadiumFAQSDto.toFaq(): Faq {
    return Faq(question ?: "", answer ?: "")
}

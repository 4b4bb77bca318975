/*
 * Switches on the variant. A shows a lazy row of fixed 160 dp cards. B is a pager that scales each
 * page through PagerPageScaleLambda as a graphics-layer block. Both build every card through
 * ShopCard, which reads the store colours from StoreColors.current. A null colour falls back to
 * transparent or unspecified. Prices use two decimals in the device locale with a fixed euro sign.
 */
package shop.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.colors.StoreColors
import cards.Card
import cards.CardList
import coil.compose.AsyncImage
import java.util.Locale
import shop.variant.ShopVariant

/**
 * The shop's articles: variant A a row of cards, variant B a pager whose side pages shrink. Each
 * card opens through [onItemShopClick].
 */
@Composable
fun shopCardList(variant: ShopVariant, cardList: CardList, onItemShopClick: (Card) -> Unit) {
    // The when covers every enum value, so a new variant must be given a branch here.
    when (variant) {
        ShopVariant.A -> LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Cards have a fixed width, and the square image makes their height follow from it.
            items(cardList.cards) { card -> ShopCard(card, Modifier.width(160.dp), onItemShopClick) }
        }
        ShopVariant.B -> {
            // The page count is read through the lambda, so it follows cardList.cards.size.
            val pagerState = rememberPagerState { cardList.cards.size }
            // Padding of 64 dp on each side makes each page 128 dp narrower than the pager, so
            // neighbours partly show: a 360 dp pager holds 232 dp pages.
            HorizontalPager(state = pagerState, contentPadding = PaddingValues(horizontal = 64.dp)) { page ->
                ShopCard(cardList.cards[page], Modifier.graphicsLayer(PagerPageScaleLambda(pagerState, page)), onItemShopClick)
            }
        }
    }
}

/** One article: its image, name and price, with the old price struck through when there is one. */
@Composable
private fun ShopCard(card: Card, modifier: Modifier, onClick: (Card) -> Unit) {
    // Text with an unspecified colour uses its default colour.
    val colors = StoreColors.current
    // Background and click come before the padding, so the whole card, padding included, is
    // tappable.
    Column(modifier.background(colors.background ?: Color.Transparent).clickable { onClick(card) }.padding(8.dp)) {
        // The image fills the card's width as a square, cropped to fill.
        AsyncImage(
            model = card.image.url, contentDescription = card.name, contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
        )
        Text(card.name, color = colors.name ?: Color.Unspecified, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(card.price.asPrice(), color = colors.price ?: Color.Unspecified)
            // An old price of 0 or less hides the struck line: price 19.99 with oldPrice 0 shows
            // only "19.99 €".
            if (card.oldPrice > 0f) {
                Text(card.oldPrice.asPrice(), color = colors.oldPrice ?: Color.Unspecified, textDecoration = TextDecoration.LineThrough)
            }
        }
    }
}

/**
 * The locale decides the decimal separator: 19.5 gives "19.50 €" in an English locale and "19,50
 * €" in a Spanish one.
 */
private fun Float.asPrice(): String = String.format(Locale.getDefault(), "%.2f €", this)

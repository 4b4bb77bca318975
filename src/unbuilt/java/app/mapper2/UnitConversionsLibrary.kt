/*
 * Groups unrelated helpers: unit-conversion arithmetic on UnitSpec values, a lock-free claim of a
 * reusable ChooseTeamAction stored on a continuation, helpers that add or replace the typed
 * annotation attribute in an Annotations collection, and a binary search over line start offsets
 * in TextLines. The functions keep no state of their own. claimPending coordinates only through
 * the atomic updaters on CancellableState and ChooseTeamAction, so every read and write of those
 * fields must go through the updaters.
 */
package app.mapper2

import app.mapping.toPreferredFoot
import app.util2.ListFactory
import bb.VenueModel
import cf.PlayerName
import app.image.toImageModel
import app.image.toGroup
import com.weldaria.maker.repositories.remote.dto.quavilor.QuaviLorPetitionDto
import com.weldaria.maker.repositories.remote.dto.players.classification.GameweekDto
import com.weldaria.maker.repositories.remote.dto.players.games.CompetitionDto
import com.weldaria.maker.repositories.remote.dto.players.games.EditionDto
import com.weldaria.maker.repositories.remote.dto.players.games.GamesDataInfoDto
import com.weldaria.maker.repositories.remote.dto.players.games.GamesInfoDto
import com.weldaria.maker.repositories.remote.dto.players.games.GamesItemDto
import com.weldaria.maker.repositories.remote.dto.players.games.PeriodDto
import com.weldaria.maker.repositories.remote.dto.players.games.SeasonDto
import com.weldaria.maker.repositories.remote.dto.players.games.TeamGamesDto
import com.weldaria.maker.repositories.remote.dto.players.games.TicketingDto
import com.weldaria.maker.repositories.remote.dto.players.games.TicketsDataDto
import data.mapper.toPosition
import data.mapper.toVenue
import fs.SlotLookup
import hf.Competition
import hf.Edition
import hf.GameEvent
import hf.GameStats
import hf.GameTickets
import hf.Gameweek
import hf.GamesInfo
import hf.GamesItem
import hf.MatchesGameweek
import hf.Period
import hf.Season
import hf.TeamItem
import hf.TicketModule
import model.ImageModel
import model.ImageSize2
import ms.ActiveState
import ms.ChooseTeamAction
import ms.CompletedState
import rs.CancellableState
import rs.ReusableStates
import match.motm.QuaviLor
import match.motm.QuaviLorPetition
import match.motm.QuaviLorPlayer
import kotlin.coroutines.Continuation
import kq.AnnotationSet
import ls.UnitSpec
import vq.AnnotationContext
import vq.LazyAnnotations
import wt.TextLines
import xe.PositionModel
import ze.Group
import zq.AnnotationsOwner
import zr.Annotations
import zr.TypedAnnotation
import zr.annotationAttribute
import zr.annotationSet
import hp.CollectionUtils


/**
 * Expresses a hundredth of [sourceUnit] in [targetUnit].
 *
 * @param sourceUnit unit the value is given in.
 * @param targetUnit unit the value is converted into.
 */
fun conversionFactor(sourceUnit: UnitSpec, targetUnit: UnitSpec): Double {
    // If one source unit converts to a positive count of target units, the factor is that count
    // divided by 100; for example, a count of 1000 gives 10.0.
    val sourceValueInTargetUnits = targetUnit.unit.convert(1, sourceUnit.unit)
    if (sourceValueInTargetUnits > 0) {
        val RESOLUTION = 100
        return (1.0 / RESOLUTION) * sourceValueInTargetUnits
    } else {
        // Otherwise the ratio is taken in the other direction and divided. If one target unit
        // converts to 1000 source units, the factor is 0.01 / 1000 = 0.00001.
        val RESOLUTION = 100
        val targetValueInSourceUnits = sourceUnit.unit.convert(1, targetUnit.unit)
        return (1.0 / RESOLUTION) / targetValueInSourceUnits
    }
}

/**
 * Converts [amount] from [sourceUnit] into [targetUnit].
 *
 * @param amount value given initially.
 * @param sourceUnit unit the value is given in.
 * @param targetUnit unit the value is converted into.
 */
fun convertAmount(amount: Long, sourceUnit: UnitSpec, targetUnit: UnitSpec): Long {
    // Delegates entirely to the target unit's convert, so any rounding or limit behaviour is
    // whatever that convert does.
    return targetUnit.unit.convert(amount, sourceUnit.unit)
}

/**
 * Claims the reusable action held by [continuation] and resets it to the active state; creates a new
 * action when there is none to reuse.
 */
public fun claimPending(continuation: Continuation<*>): ChooseTeamAction<*> {
    // A continuation that is not a CancellableState has no slot to reuse from, so a fresh action
    // is created with the argument 1.
    if (continuation !is CancellableState) {
        return ChooseTeamAction(1, continuation)
    }
    var claimed: ChooseTeamAction<*>? = null
    // Spins until it either claims a stored action or marks an empty slot as CLAIMED. A null slot
    // is set with a plain write and leaves claimed null, so the code falls through to creating a
    // new action.
    claim@ while (true) {
        val reusableState = CancellableState.reusableStateUpdater
        val state = reusableState.get(continuation)
        val claimedMarker = ReusableStates.CLAIMED
        if (state == null) {
            reusableState.set(continuation, claimedMarker)
            claimed = null
            break
        }
        // Tries to swap the stored action for the CLAIMED marker. If another thread changes the
        // slot first, the inner loop exits and the outer loop re-reads the new state.
        if (state is ChooseTeamAction<*>) {
            do {
                if (reusableState.compareAndSet(continuation, state, claimedMarker)) {
                    claimed = state
                    break@claim
                }
            } while (reusableState.get(continuation) === state)
            continue
        }
        // Already claimed or failed: keep spinning until the state changes
        if (state !== claimedMarker && state !is Throwable) {
            throw IllegalStateException("Inconsistent state $state")
        }
    }
    if (claimed != null) {
        val stateUpdater = ChooseTeamAction.stateUpdater
        val current = stateUpdater.get(claimed)
        var reused: ChooseTeamAction<*>? = null
        // A completed action that still holds a resume token is detached and not reused, so a new
        // action with argument 2 is returned. Otherwise its decision and state are reset to the
        // active state before it is handed back.
        if (current is CompletedState && current.resumeToken != null) {
            claimed.detach()
        } else {
            ChooseTeamAction.decisionUpdater.set(claimed, 536870911)
            stateUpdater.set(claimed, ActiveState)
            reused = claimed
        }
        if (reused != null) {
            return reused
        }
    }
    return ChooseTeamAction(2, continuation)
}

/**
 * Returns these attributes with the current annotation attribute dropped and one built from
 * [newAnnotations] added when that set is not empty.
 */
fun Annotations.withAnnotations(newAnnotations: AnnotationSet): Annotations {
    // Identity check: when the same set is already attached, this instance is returned unchanged
    // instead of being rebuilt.
    if (annotationSet === newAnnotations) {
        return this
    }
    var result = this
    val current = annotationAttribute
    // Drops the existing annotation attribute first, and allocates a new collection only when the
    // filter actually removed an item.
    if (current != null) {
        val withoutCurrent = if (!isEmpty()) {
            val remaining = items.filter { it != current }
            if (remaining.size != items.size) {
                Annotations.fromList(remaining)
            } else {
                this
            }
        } else {
            this
        }
        result = withoutCurrent
    }
    // An empty new set only removes the old attribute; nothing is added.
    if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) {
        return result
    }
    val attribute = TypedAnnotation(newAnnotations)
    val typeClass = attribute.typeClass
    val registry = Annotations.Companion
    val className = typeClass.qualifiedName!!
    // The attribute's slot is found by its type's qualified name, which must be non-null here. The
    // attribute is added only when that slot is still empty, so an existing entry of the same type
    // is kept.
    val index = registry.slotIndex(registry.slots, className, SlotLookup(registry))
    if (result.items.get(index) == null) {
        result = if (result.isEmpty()) {
            Annotations(ListFactory.singleton(attribute))
        } else {
            Annotations.fromList(CollectionUtils.plusElement(attribute, CollectionUtils.toList(result)))
        }
    }
    return result
}

/**
 * Wraps this context and the owner in LazyAnnotations, passing false as the third argument.
 */
fun AnnotationContext.toLazyAnnotations(annotationsOwner: AnnotationsOwner): LazyAnnotations {
    return LazyAnnotations(this, annotationsOwner, false)
}

/**
 * An empty set maps to the shared EMPTY instance; otherwise the result holds exactly one
 * TypedAnnotation wrapping the whole set.
 */
fun AnnotationSet.toAnnotations(): Annotations {
    return if (isEmpty()) {
        Annotations.EMPTY
    } else {
        Annotations.fromList(ListFactory.singleton(TypedAnnotation(this)))
    }
}

/**
 * Binary-searches the first `text.size` entries of [TextLines.lineStarts] for `offset + 1`.
 *
 * @param offset the offset to look up.
 * @return the index of the match, or the insertion point when there is none.
 */
fun TextLines.lineIndexOf(offset: Int): Int {
    // The search key is offset + 1, not offset. With text.size 3 and starts [0, 10, 20], offset 14
    // searches for 15: low moves to 2, high drops to 1, index becomes -3, and inv() turns it back
    // into 2.
    val key = offset + 1
    val starts = lineStarts
    var low = 0
    var high = text.size - 1
    while (true) {
        val index: Int
        if (low <= high) {
            index = (low + high) ushr 1
            val start = starts[index]
            if (start < key) {
                low = index + 1
                continue
            }
            if (start > key) {
                high = index - 1
                continue
            }
        } else {
            // A miss encodes the insertion point as -low - 1. The final inv(), which equals -index
            // - 1, decodes it back to low, so callers never see a negative result.
            index = -low - 1
        }
        return if (index < 0) index.inv() else index
    }
}

/*
 * Holds a type parameter together with its in- and out-projections as three values fixed once in
 * the constructor.
 */
package types.captured

class TypeParameterProjections {


    val typeParameter: jq.TypeParameterDescriptor

    val inProjection: zr.ListItemWrapper

    val outProjection: zr.ListItemWrapper

    constructor(
        typeParameter: jq.TypeParameterDescriptor,
        inProjection: zr.ListItemWrapper,
        outProjection: zr.ListItemWrapper
    ) {
        this.typeParameter = typeParameter
        this.inProjection = inProjection
        this.outProjection = outProjection
    }

}

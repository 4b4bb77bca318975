/*
 * Builds ClassId values by pairing a package from StandardClassIds with a name made from a string.
 * Also offers a helper that inverts a map.
 */
@file:JvmName("ClassIds")

package classid

private val javaLangAnnotationPackage: FqName = FqName("java.lang").child(Name.identifier("annotation"))

fun topLevelClassId(name: String): ClassId {
    return ClassId(StandardClassIds.basePackage, Name.identifier(name))
}

fun builtInClassId(name: String): ClassId {
    return ClassId(StandardClassIds.builtInPackage, Name.identifier(name))
}

/**
 * Swaps keys and values in iteration order. When two keys share a value the later key wins, so the
 * result can hold fewer entries.
 */
fun <K, V> invertMap(map: LinkedHashMap<K, V>): LinkedHashMap<V, K> {
    // Sized from the entry count, never below 16
    return map.entries.associateBy({ it.value }, { it.key }) as LinkedHashMap<V, K>
}

fun nestedClassId(name: Name): ClassId {
    val b: ClassId = StandardClassIds.baseClassId
    val c1 = b.packageFqName
    val newShortName = Name.identifier(name.asString() + b.shortClassName.asString())
    return ClassId(c1, newShortName)
}

fun javaLangClassId(name: String): ClassId {
    return ClassId(StandardClassIds.javaLangPackage, Name.identifier(name))
}

/**
 * Prefixes U to the short name and uses basePackage whatever the input's package, so Int becomes
 * UInt.
 */
fun unsignedClassId(classId: ClassId): ClassId {
    return ClassId(StandardClassIds.basePackage, Name.identifier("U" + classId.shortClassName.asString()))
}

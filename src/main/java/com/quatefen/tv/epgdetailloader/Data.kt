package com.quatefen.tv.epgdetailloader

import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor

/**
 * Builds a new instance of [T] through its primary constructor, taking each
 * property from [other] where it is non-null and from this instance otherwise.
 */
inline fun <reified T : Any> T.overwriteWith(other: T): T {
    val propertiesByName = T::class.declaredMemberProperties.associateBy { it.name }
    // Throws if T has no primary constructor.
    val constructor = T::class.primaryConstructor!!
    // Each constructor parameter needs a same-named declared property, or the lookup below throws.
    val arguments = constructor.parameters.associateWith { parameter ->
        val property = propertiesByName[parameter.name]!!
        // A null in other keeps this value, so other can never clear a field.
        property.get(other) ?: property.get(this)
    }
    // Every parameter gets an argument, so constructor defaults are never used.
    return constructor.callBy(arguments)
}

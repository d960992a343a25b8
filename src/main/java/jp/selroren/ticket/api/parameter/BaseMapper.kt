/*
 * BaseMapper is a base class whose toJson serializes the subclass's properties with a default
 * ObjectMapper. mapParameters turns any object into a map. With NON_EMPTY it drops nulls, empty
 * strings and empty collections, which toJson keeps.
 */
package jp.selroren.ticket.api.parameter

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

open class BaseMapper {
    fun toJson(): String {
        val mapper = ObjectMapper()
        return mapper.writeValueAsString(this)
    }

    companion object {

        fun mapParameters(objectToMap: Any): Map<String, Any> {
            val mapper = ObjectMapper()
            mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
            return mapper.convertValue(objectToMap, object : TypeReference<Map<String, Any>>() {

            })
        }
    }
}

/*
 * Generates Kotlin source from the JSON event catalog in eventsJson for each class annotated with
 * EventManager, writing into the kapt generated-source directory. For every feature with a
 * non-empty events array it writes a class named after the feature plus "EventsManager", holding
 * one log function per event that calls logEvent on the annotated class. Event-name and parameter
 * keys from all features collect in two maps shared through buildLogFunctions and addParameters.
 * After the feature loop, those maps become the internal EventNames and EventParams objects whose
 * constants the generated functions reference.
 */
package com.dortaro.supply.foundation.processors.amplitude

import com.dortaro.supply.foundation.eventsJson
import com.squareup.kotlinpoet.FileSpec
import com.squareup.kotlinpoet.FunSpec
import com.squareup.kotlinpoet.KModifier
import com.squareup.kotlinpoet.PropertySpec
import com.squareup.kotlinpoet.TypeName
import com.squareup.kotlinpoet.TypeSpec
import com.squareup.kotlinpoet.asClassName
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.RoundEnvironment
import javax.annotation.processing.SupportedSourceVersion
import javax.lang.model.SourceVersion
import javax.lang.model.element.TypeElement

@SupportedSourceVersion(SourceVersion.RELEASE_8)
class EventManagerProcessor : AbstractProcessor() {
    companion object {
        const val KAPT_KOTLIN_GENERATED_OPTION_NAME = "kapt.kotlin.generated"
        const val EVENT_NAMES_OBJ_NAME = "EventNames"
        const val EVENT_PARAMS_OBJ_NAME = "EventParams"
    }

    override fun process(annotations: Set<TypeElement>?, roundEnv: RoundEnvironment?): Boolean {
        // Without the kapt output option there is nowhere to write, so the processor returns false
        // and generates nothing.
        val option = processingEnv?.options?.get(KAPT_KOTLIN_GENERATED_OPTION_NAME) ?: return false
        val features = JSONObject(eventsJson).optJSONArray("features") ?: return false
        val elements = roundEnv?.getElementsAnnotatedWith(EventManager::class.java)
        val kaptKotlinGeneratedDir = File(option)
        elements?.forEach {
            val className = it.simpleName.toString()
            val packageName = processingEnv.elementUtils.getPackageOf(it).toString()
            // These maps are shared by every feature of this annotated class, so a key that
            // repeats across features overwrites the earlier entry and yields one constant.
            val eventNameKeys = hashMapOf<String, String>()
            val eventParamsKeys = hashMapOf<String, String>()
            for (i in 0 until features.length()) {
                val feature = features.optJSONObject(i) ?: continue
                val featureName = feature.optString("name") ?: continue
                val featureFileName = "${featureName}EventsManager"
                val fileBuilder = FileSpec.builder(packageName, featureFileName)

                // A feature whose events array is missing or empty gets no generated file.
                with(feature.optJSONArray("events")) {
                    if (this == null || length() == 0) return@with

                    fileBuilder.addType(
                        buildLogFunctions(
                            TypeSpec.classBuilder(featureFileName),
                            eventNameKeys,
                            eventParamsKeys,
                            this,
                            className
                        ).build()
                    ).build().writeTo(kaptKotlinGeneratedDir)

                }
            }
            // The two objects are written only after every feature has been walked, so they hold
            // the keys from all features.
            buildObject(
                packageName,
                kaptKotlinGeneratedDir,
                eventNameKeys,
                EVENT_NAMES_OBJ_NAME
            )
            buildObject(
                packageName,
                kaptKotlinGeneratedDir,
                eventParamsKeys,
                EVENT_PARAMS_OBJ_NAME
            )
        }

        // Returning true claims the EventManager annotation so other processors do not handle it.
        return true
    }

    private fun buildLogFunctions(
        classBuilder: TypeSpec.Builder,
        eventNameKeys: HashMap<String, String>,
        eventParamsKeys: HashMap<String, String>,
        jsonArray: JSONArray,
        className: String
    ): TypeSpec.Builder {
        for (i in 0 until jsonArray.length()) {
            val event = jsonArray.optJSONObject(i) ?: continue
            val eventName = event.optString("name") ?: continue
            // Example: "Sign Up - Clicked!" loses its punctuation and becomes "Sign Up  Clicked",
            // and splitting on spaces while dropping empty pieces gives [Sign, Up, Clicked].
            val eventNameSplit = eventName.replace(
                "[^A-Za-z0-9 ]".toRegex(), ""
            ).split(" ").filter { it.isNotEmpty() }
            // The words above give the constant SIGN_UP_CLICKED, which maps back to the original
            // event name.
            val eventNameKey =
                eventNameSplit.joinToString(separator = "_") { it.uppercase() }
            eventNameKeys[eventNameKey] = eventName

            // The same words give the function name logSignUpClicked.
            val fileName = "log${
                eventNameSplit.joinToString(separator = "") { string: String ->
                    string.replaceFirstChar { it.uppercaseChar() }
                }
            }"
            val params = event.optJSONArray("params")

            var functionBuilder = FunSpec.builder(fileName)
            functionBuilder = addParameters(
                functionBuilder,
                eventParamsKeys,
                params,
                eventNameKey,
                className
            )
            classBuilder.addFunction(functionBuilder.build())
        }

        return classBuilder
    }

    private fun addParameters(
        functionBuilder: FunSpec.Builder,
        eventParamsKeys: HashMap<String, String>,
        params: JSONArray?,
        eventNameKey: String,
        className: String
    ): FunSpec.Builder {
        // Keys are the upper-cased raw parameter names used as EventParams constants, and values
        // are the Kotlin parameter names; a HashMap orders the generated pairs by hash, not by
        // their JSON order.
        val functionCallMap = hashMapOf<String, String>()
        if (params != null) {
            for (i in 0 until params.length()) {
                val param = params.optJSONObject(i) ?: continue
                val name = param.optString("name") ?: continue
                val type = param.optString("type") ?: continue

                // This records the EventParams constant that maps back to the raw parameter name.
                eventParamsKeys[name.uppercase()] = name


                // Example: "user_id" or "USER_ID" becomes "UserId" here and "userId" after the
                // first letter is lowered below.
                var parameterName = name.split("_").joinToString(separator = "") { string: String ->
                    string.lowercase().replaceFirstChar { it.uppercaseChar() }
                }
                if (parameterName.isNotEmpty()) {
                    parameterName =
                        parameterName.replaceFirstChar { it.lowercaseChar() }
                }
                functionCallMap[name.uppercase()] = parameterName
                functionBuilder.addParameter(
                    parameterName,
                    getParamTypeName(type)
                )
            }
        }

        // Each parameter adds a line such as "EventParams.USER_ID to userId," with entries
        // separated by a newline and a tab.
        var functionCode = ""
        functionCallMap.forEach {
            if (functionCode.isNotEmpty()) functionCode += "\n\t"
            functionCode += "$EVENT_PARAMS_OBJ_NAME.${it.key} to ${it.value},"
        }

        // The generated body is, for example, Foo.logEvent(EventNames.SIGN_UP_CLICKED,
        // EventParams.USER_ID to userId,), where the trailing comma is valid Kotlin.
        if (functionCode.isNotEmpty()) {
            functionBuilder.addCode(
                """
$className.logEvent(
    $EVENT_NAMES_OBJ_NAME.$eventNameKey,
    $functionCode
)
                    """.trimIndent()
            )
        } else {
            // An event without params logs only its name constant.
            functionBuilder.addCode(
                """
$className.logEvent(
    $EVENT_NAMES_OBJ_NAME.$eventNameKey,
)
""".trimIndent()
            )
        }
        return functionBuilder
    }

    private fun buildObject(
        packageName: String,
        kaptKotlinGeneratedDir: File,
        hashMap: HashMap<String, String>,
        fileName: String
    ) {
        // The file and the object share one name, and the object is internal to the module it is
        // generated into.
        FileSpec.builder(packageName, fileName)
            .addType(
                buildObjectProperties(
                    TypeSpec.objectBuilder(fileName),
                    hashMap
                ).addModifiers(KModifier.INTERNAL)
                    .build()
            )
            .build()
            .writeTo(kaptKotlinGeneratedDir)
    }

    private fun buildObjectProperties(
        classBuilder: TypeSpec.Builder,
        hashMap: HashMap<String, String>
    ): TypeSpec.Builder {
        // Each entry becomes an immutable internal String property named by the key and
        // initialised with the original name inside a trimmed raw string literal.
        hashMap.forEach {
            classBuilder.addProperty(
                PropertySpec.builder(
                    it.key,
                    String::class,
                    KModifier.INTERNAL
                ).mutable(false)
                    .initializer("\"\"\"\n${it.value}\n\"\"\".trim()")
                    .build()
            )
        }
        return classBuilder
    }

    /**
     * Matching ignores case, and a trailing "?" makes the type nullable; any other type string
     * throws, which stops code generation.
     */
    private fun getParamTypeName(typeString: String): TypeName {
        return when (typeString.lowercase()) {
            "string" -> String::class.asClassName()
            "string?" -> String::class.asClassName().copy(nullable = true)
            "int" -> Int::class.asClassName()
            "int?" -> Int::class.asClassName().copy(nullable = true)
            "boolean" -> Boolean::class.asClassName()
            "boolean?" -> Boolean::class.asClassName().copy(nullable = true)
            "double" -> Double::class.asClassName()
            "double?" -> Double::class.asClassName().copy(nullable = true)
            else -> throw Exception("$typeString is not supported for Amplitude events!")
        }
    }

    /**
     * This registers the canonical name of EventManager as the one annotation the processor
     * handles.
     */
    override fun getSupportedAnnotationTypes(): MutableSet<String> {
        return mutableSetOf(EventManager::class.java.canonicalName)
    }
}

package com.dortaro.supply.foundation.processors.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.squareup.kotlinpoet.ClassName
import com.squareup.kotlinpoet.FileSpec
import com.squareup.kotlinpoet.FunSpec
import com.squareup.kotlinpoet.KModifier
import com.squareup.kotlinpoet.ParameterSpec
import com.squareup.kotlinpoet.ParameterizedTypeName
import com.squareup.kotlinpoet.ParameterizedTypeName.Companion.parameterizedBy
import com.squareup.kotlinpoet.PropertySpec
import com.squareup.kotlinpoet.TypeName
import com.squareup.kotlinpoet.TypeSpec
import com.squareup.kotlinpoet.asClassName

import java.io.File

import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.RoundEnvironment
import javax.annotation.processing.SupportedSourceVersion
import javax.lang.model.SourceVersion
import javax.lang.model.element.Element
import javax.lang.model.element.TypeElement
import javax.lang.model.element.VariableElement
import javax.lang.model.type.TypeKind

import kotlinx.coroutines.flow.Flow

/**
 * Processor used to generate a [DataStore] backed manager for every [StorageManager] annotated class
 */
@SupportedSourceVersion(SourceVersion.RELEASE_8)
class StorageManagerProcessor : AbstractProcessor() {
    companion object {
        /**
         * kapt passes the directory for generated Kotlin sources under this option; without it
         * nothing can be written.
         */
        const val KAPT_KOTLIN_GENERATED_OPTION_NAME = "kapt.kotlin.generated"
        /**
         * Used for both the constructor parameter and the property, and the generated code bodies
         * refer to "dataStore" literally, so all of these must match.
         */
        const val DATA_STORE_NAME = "dataStore"
    }

    override fun process(
        annotations: MutableSet<out TypeElement>?,
        roundEnvironment: RoundEnvironment?
    ): Boolean {

        // Returning false leaves the annotations unclaimed and generates nothing.
        val env = processingEnv ?: return false

        val options = env.options ?: return false
        val generatedDirPath = options[KAPT_KOTLIN_GENERATED_OPTION_NAME] ?: return false
        val generatedRxPrefs = roundEnvironment?.getElementsAnnotatedWith(StorageManager::class.java)

        // Each StorageManager class gets its own maps, so keys from one class never reach
        // another's companion.
        generatedRxPrefs?.forEach { storageObjectElement ->

            val preferencesMap: HashMap<String, Element> = hashMapOf()
            val experimentMap: HashMap<String, Element> = hashMapOf()
            val finalKeysMap: HashMap<String, String> = hashMapOf()

            // Only fields are collected; methods and nested types are ignored. A repeated key
            // keeps only the last field seen, because the map entry is replaced.
            storageObjectElement.enclosedElements.filter {
                it.kind.isField
            }.forEach { enclosedElement ->
                val preferenceObject = enclosedElement.getAnnotation(PreferenceObject::class.java)
                val experimentObject = enclosedElement.getAnnotation(ExperimentObject::class.java)

                preferenceObject?.let {
                    preferencesMap[it.key] = enclosedElement
                }

                experimentObject?.let {
                    experimentMap[it.key] = enclosedElement
                }
            }

            // For a class UserStorage in package a.b this yields a.b.UserStorageManager.
            val generatedClassName = "${storageObjectElement.simpleName}Manager"
            // Order matters: the preference and experiment builders fill finalKeysMap, and the
            // companion is built from it only after both have run.
            val fileBuilder = FileSpec
                .builder(env.elementUtils.getPackageOf(storageObjectElement).toString(), generatedClassName)
                .buildImports()
                .addType(
                    TypeSpec.classBuilder(generatedClassName).buildConstructor()
                        .buildPreferenceFunctions(preferencesMap, finalKeysMap)
                        .buildExperimentFunctions(experimentMap, finalKeysMap)
                        .addType(
                            TypeSpec.companionObjectBuilder()
                                .buildExperimentalKeys(finalKeysMap)
                                .build()
                        )
                        .build()
                )
                .build()

            fileBuilder.writeTo(File(generatedDirPath))
        }

        // Claims StorageManager so no other processor receives it.
        return true
    }

    /**
     * Needed for the generated class being able to compile. At the top of the generated file adds all the needed imports
     *
     * @return [FileSpec.Builder] with all the needed imports
     */
    private fun FileSpec.Builder.buildImports(): FileSpec.Builder {
        // Generated bodies are raw strings, so KotlinPoet cannot see which symbols they use; every
        // symbol named in them must be imported here by hand.
        mapOf(
            "androidx.datastore.preferences.core" to listOf(
                "intPreferencesKey",
                "doublePreferencesKey",
                "stringPreferencesKey",
                "booleanPreferencesKey",
                "floatPreferencesKey",
                "longPreferencesKey",
                "stringSetPreferencesKey",
                "edit"
            ),
            "com.dortaro.supply.foundation.datastore" to listOf("BuildConfig"),
            Flow::class.java.packageName to listOf("Flow", "map")
        ).forEach { entries ->
            entries.value.forEach {
                this.addImport(entries.key, it)
            }
        }
        return this
    }

    /**
     * Builds the class constructor where [DataStore] will be used by any save of get functions
     *
     * @return [TypeSpec.Builder] with the needed constructor and [DataStore] initialize
     */
    private fun TypeSpec.Builder.buildConstructor(): TypeSpec.Builder {
        // A parameter and a property with the same name, initialized from that parameter, are
        // emitted together as a single private val constructor property.
        this.primaryConstructor(
            FunSpec.constructorBuilder()
                .addParameter(
                    DATA_STORE_NAME,
                    DataStore::class.parameterizedBy(Preferences::class)
                ).build()
        ).addProperty(
            PropertySpec.builder(
                DATA_STORE_NAME,
                DataStore::class.parameterizedBy(Preferences::class)
            )
                .addModifiers(KModifier.PRIVATE)
                .initializer(DATA_STORE_NAME)
                .build()
        )

        return this
    }

    /**
     * Builds inside a [TypeSpec.Builder] all the needed preferences functions to access the local storage: [DataStore]
     *
     * @param preferencesMap as [Map] of Key: [String], Value: [Element] that contains the real name of the Preference object and its [Element] in order to access all the [Element] values
     * @param keysMap as a "flag" map in order to continue adding the needed Keys in order to access the real [PreferenceKey] in the local storage [DataStore]
     *
     * @return [TypeSpec.Builder] with the generated preferences functions
     */
    @Suppress("IMPLICIT_CAST_TO_ANY", "ALL")
    private fun TypeSpec.Builder.buildPreferenceFunctions(
        preferencesMap: HashMap<String, Element>,
        keysMap: HashMap<String, String>
    ): TypeSpec.Builder {
        preferencesMap.forEach {
            // The whole name is uppercased, e.g. key "darkMode" gives KEY_DARKMODE. Keys differing
            // only in case share one constant name.
            val prefsKeyName = "KEY_${it.key}".uppercase()
            // keysMap is shared with experiments, so a key used by both produces a single
            // constant.
            keysMap[prefsKeyName] = it.key

            // Only fields were collected, and fields are VariableElements, so the cast holds.
            val variableElement = (it.value as VariableElement)
            // Non-null only for Set<String>; when present it is used for the parameter and return
            // types instead of theClass.
            val genericSetType = variableElement.getParameterizedClass()
            val theClass = variableElement.getClass()

            this.buildSaveFunction(
                it.value,
                theClass,
                genericSetType,
                prefsKeyName
            )
            this.addFunction(
                buildGetCommonFunction(
                    it.value,
                    theClass,
                    genericSetType
                ).buildGetPreferenceFunction(
                    theClass,
                    genericSetType,
                    prefsKeyName
                ).build()
            )
        }
        return this
    }

    /**
     * Builds inside a [TypeSpec.Builder] all the needed experiment functions to access the local storage: [DataStore]
     *
     * @param experimentsMap as [Map] of Key: [String], Value: [Element] that contains the real name of the Experiment object and its [Element] in order to access all the [Element] values
     * @param keysMap as a "flag" map in order to continue adding the needed Keys in order to access the real [PreferenceKey] in the local storage [DataStore]
     *
     * @return [TypeSpec.Builder] with the generated preferences functions
     */
    @Suppress("IMPLICIT_CAST_TO_ANY", "ALL")
    private fun TypeSpec.Builder.buildExperimentFunctions(
        experimentsMap: HashMap<String, Element>,
        keysMap: HashMap<String, String>
    ): TypeSpec.Builder {

        experimentsMap.forEach {
            val prefsKeyName = "KEY_${it.key}".uppercase()
            keysMap[prefsKeyName] = it.key

            val variableElement = (it.value as VariableElement)
            val genericSetType = variableElement.getParameterizedClass()
            val theClass = variableElement.getClass()

            this.buildSaveFunction(
                it.value,
                theClass,
                genericSetType,
                prefsKeyName
            )
            this.addFunction(
                buildGetCommonFunction(
                    it.value,
                    theClass,
                    genericSetType
                ).buildGetExperimentFunction(
                    theClass,
                    genericSetType,
                    prefsKeyName
                ).build()
            )
        }

        return this
    }

    /**
     * Builds inside a [TypeSpec.Builder] the specific Save function for each Preference/Experiment declared in order to save the given object in the local storage: [DataStore]
     *
     * @param element as [Element] that contains the real name of the Object in order to access all its values
     * @param className as [ClassName] that contains the Kind Class
     * @param genericSetType as [TypeName] that contains the Class Name
     * @param keyString as [String] to support the End Node Key
     *
     * @return [TypeSpec.Builder] with the generated specific save object function
     */
    private fun TypeSpec.Builder.buildSaveFunction(
        element: Element,
        className: ClassName,
        genericSetType: TypeName?,
        keyString: String
    ): TypeSpec.Builder {
        // Field darkMode gives saveDarkMode; the get function uses the same naming.
        val theObjectName = element.simpleName.toString()
            .replaceFirstChar { it.uppercaseChar() }

        this.addFunction(
            FunSpec.builder("save$theObjectName")
                .addModifiers(KModifier.PUBLIC, KModifier.SUSPEND)
                .addParameter("value", genericSetType ?: className)
                .addCode(
                    """
            dataStore.edit { settings ->
                settings[${buildPreferenceKeyFunc(className, genericSetType)}($keyString)] = value
            }
            """.trimIndent()
                )
                .build()
        )
        return this
    }

    /**
     * Builds a [FunSpec.Builder] with the Get common function for each Preference/Experiment declared in order to read the given object from the local storage: [DataStore]
     *
     * @param element as [Element] that contains the real name of the Object in order to access all its values
     * @param className as [ClassName] that contains the Kind Class
     * @param genericSetType as [TypeName] that contains the Class Name
     *
     * @return [FunSpec.Builder] with the generated common get object function
     */
    private fun buildGetCommonFunction(
        element: Element,
        className: ClassName,
        genericSetType: TypeName?
    ): FunSpec.Builder {
        val theObjectName = element.simpleName.toString()
            .replaceFirstChar { it.uppercaseChar() }

        // Returns a Flow of the stored value; defaultValue's default depends on the type.
        return FunSpec.builder("get$theObjectName")
            .addParameter(
                ParameterSpec.builder("defaultValue", genericSetType ?: className)
                    .defaultValue(defaultValueForTypeClass(className, genericSetType)).build()
            )
            .returns(
                Flow::class.asClassName().parameterizedBy(
                    genericSetType ?: className
                )
            )
    }

    /**
     * Adds to the given [FunSpec.Builder] the specific Get experiment body, reading the object from the local storage: [DataStore]
     *
     * @return [FunSpec.Builder] with the generated experiment get object function
     */
    private fun FunSpec.Builder.buildGetExperimentFunction(
        className: ClassName,
        genericSetType: TypeName?,
        keyString: String
    ): FunSpec.Builder {

        // Nullable so that null can mean "not forced" while still accepting any value of the
        // field's type.
        val finalClassType = genericSetType?.copy(nullable = true) ?: className.copy(nullable = true)

        this.addParameter(
            ParameterSpec
                .builder("forcedValue", finalClassType)
                .defaultValue("null")
                .build()
        )
            .addCode(
                """
            return dataStore.data
                .map { preferences ->
                    if (BuildConfig.DEBUG && forcedValue != null) {
                        forcedValue
                    } else {
                        preferences[${buildPreferenceKeyFunc(className, genericSetType)}($keyString)] ?: defaultValue
                    }
                }
            """.trimIndent()
            )

        return this
    }

    /**
     * Adds to the given [FunSpec.Builder] the specific Get preference body, reading the object from the local storage: [DataStore]
     *
     * @return [FunSpec.Builder] with the generated preference get object function
     */
    private fun FunSpec.Builder.buildGetPreferenceFunction(
        className: ClassName,
        genericSetType: TypeName?,
        keyString: String
    ): FunSpec.Builder {

        this.addCode(
            """
            return dataStore.data
                .map { preferences ->
                        preferences[${buildPreferenceKeyFunc(className, genericSetType)}($keyString)] ?: defaultValue
                }
            """.trimIndent()
        )

        return this
    }

    /**
     * Adds inside the given [TypeSpec.Builder] all the experiment keys, the real [PreferenceKey] in the local storage: [DataStore], access
     *
     * @param keysMap as [HashMap] of Key Name: [String], Value: [String] that contains the real name of the Key access
     *
     * @return [TypeSpec.Builder] with the generated experiment keys
     */
    private fun TypeSpec.Builder.buildExperimentalKeys(keysMap: HashMap<String, String>): TypeSpec.Builder {

        // Each entry becomes e.g. private val KEY_DARKMODE: String = "darkMode". HashMap order
        // decides property order in the file.
        keysMap.forEach {
            this.addProperty(
                PropertySpec
                    .builder(it.key, String::class, KModifier.PRIVATE)
                    .mutable(false)
                    .initializer("\"${it.value}\"")
                    .build()
            )
        }

        return this
    }

    /**
     * Gets the [ClassName] from an [Element], this helps to determine the kind of object declared
     *
     * @return [ClassName] of the given [VariableElement]
     */
    private fun VariableElement.getClass(): ClassName {
        val target = this.asType()

        // Checked before the kind switch, because this type's string form is not a loadable class
        // name for Class.forName. rawType drops the type argument and keeps
        // kotlin.collections.Set.
        if (target.toString() == "java.util.Set<java.lang.String>") {
            return Set::class.asClassName().parameterizedBy(
                String::class.asClassName()
            ).rawType
        } else {
            return when (target.kind) {
                TypeKind.DECLARED -> {
                    try {
                        // The class must be loadable on the processor's own classpath; e.g.
                        // java.lang.String maps to kotlin.String.
                        Class.forName(target.toString()).kotlin.asClassName()
                    } catch (e: Exception) {
                        throw Exception("DataStore doesn't support: $target, kind: ${target.kind}")
                    }
                }
                // Primitive fields map directly to their Kotlin types without loading any class.
                TypeKind.BOOLEAN -> Boolean::class.asClassName()
                TypeKind.INT -> Int::class.asClassName()
                TypeKind.LONG -> Long::class.asClassName()
                TypeKind.FLOAT -> Float::class.asClassName()
                TypeKind.DOUBLE -> Double::class.asClassName()
                else -> throw Exception("DataStore doesn't support: $target, kind: ${target.kind}")
            }
        }
    }

    /**
     * Gets the [ParameterizedTypeName] from an [Element] to determine if is a generically parameterized object, such as Set<String>
     *
     * @return [ParameterizedTypeName] of the given [VariableElement]
     */
    private fun VariableElement.getParameterizedClass(): ParameterizedTypeName? {
        val target = this.asType()
        // Matches only this exact javac string, so Set<Integer> returns null and is handled by
        // getClass.
        return if (target.toString() == "java.util.Set<java.lang.String>") {
            Set::class.asClassName().parameterizedBy(
                String::class.asClassName()
            )
        } else null
    }

    /**
     * Obtains a default value by class type
     *
     * @param className as [ClassName] that contains the Kind Class
     * @param genericSetType as [TypeName] that contains the Class Name
     *
     * @return [String] of the default string value content
     */
    private fun defaultValueForTypeClass(className: ClassName, genericSetType: TypeName?): String {
        return when {
            // Compared with the Kotlin name because this TypeName was built from Set::class, not
            // from the Java type.
            genericSetType != null && genericSetType.toString() == "kotlin.collections.Set<kotlin.String>" -> "emptySet()"
            className == Boolean::class.asClassName() -> "false"
            className == Double::class.asClassName() -> "0.0"
            className == Int::class.asClassName() -> "0"
            className == Float::class.asClassName() -> "0f"
            className == String::class.asClassName() -> "\"\""
            // An integer literal is typed as Long when the parameter is Long, so "0" works as the
            // default here.
            className == Long::class.asClassName() -> "0"
            else -> ""
        }
    }

    /**
     * Determines which preference key function needs to be called
     *
     * @param className as [ClassName] that contains the Kind Class
     * @param genericSetType as [TypeName] that contains the Class Name
     *
     * @return [String] of the function that containing the Preference Kind
     */
    private fun buildPreferenceKeyFunc(className: ClassName, genericSetType: TypeName?): String {
        return when {
            // Every name returned here must also appear in buildImports, or the generated file
            // will not resolve it.
            genericSetType != null && genericSetType.toString() == "kotlin.collections.Set<kotlin.String>" -> "stringSetPreferencesKey"
            className == Boolean::class.asClassName() -> "booleanPreferencesKey"
            className == Double::class.asClassName() -> "doublePreferencesKey"
            className == Int::class.asClassName() -> "intPreferencesKey"
            className == Float::class.asClassName() -> "floatPreferencesKey"
            className == String::class.asClassName() -> "stringPreferencesKey"
            className == Long::class.asClassName() -> "longPreferencesKey"
            else -> ""
        }
    }

    /**
     * Only StorageManager is registered; PreferenceObject and ExperimentObject fields are read
     * only inside classes carrying it.
     */
    override fun getSupportedAnnotationTypes(): MutableSet<String> {
        return mutableSetOf(StorageManager::class.java.canonicalName)
    }
}

package app.fragment

/**
 * The Retrofit callback, under the name Payment imports it by.
 */
typealias Callback<T> = retrofit2.Callback<T>

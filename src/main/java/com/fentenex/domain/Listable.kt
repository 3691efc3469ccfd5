/*
 * Declares an empty marker interface; types opt in just by implementing it.
 */
package com.fentenex.domain

interface Listable

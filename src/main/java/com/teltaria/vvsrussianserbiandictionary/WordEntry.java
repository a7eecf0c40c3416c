/*
 * Mutable holder for one dictionary word, its pronunciation and translation.
 */
package com.teltaria.vvsrussianserbiandictionary;

public final class WordEntry
{
    public String word;
    public String pronunciation;
    public String translation;
}

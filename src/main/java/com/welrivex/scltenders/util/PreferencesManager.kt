/*
 * Keeps the user's bookmarked tenders as one JSON array string under a single key in private
 * SharedPreferences. Each operation reads and parses the whole list, changes it in memory and
 * writes the whole list back. Tender identity is by id only.
 */
package com.welrivex.scltenders.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrivex.scltenders.model.Tender

class PreferencesManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("tenderscope_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    private val SAVED_TENDERS_KEY = "saved_tenders_list"

    fun getSavedTenders(): MutableList<Tender> {
        // Nothing stored yet yields an empty list.
        val json = prefs.getString(SAVED_TENDERS_KEY, null) ?: return ArrayList()
        val type = object : TypeToken<MutableList<Tender>>() {}.type
        return try {
            // Stored text that cannot be parsed also yields an empty list. The next save then
            // replaces it.
            gson.fromJson(json, type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun isTenderSaved(tenderId: String): Boolean {
        return getSavedTenders().any { it.id == tenderId }
    }

    fun saveTender(tender: Tender): Boolean {
        val list = getSavedTenders()
        // A tender whose id is already present is not added again and nothing is written. New
        // tenders go to the front, so the list is newest first.
        if (list.none { it.id == tender.id }) {
            list.add(0, tender)
            persistTenders(list)
            return true
        }
        return false
    }

    fun removeTender(tenderId: String): Boolean {
        val list = getSavedTenders()
        // Removes every entry with that id and writes only if something was removed.
        val removed = list.removeAll { it.id == tenderId }
        if (removed) {
            persistTenders(list)
        }
        return removed
    }

    fun toggleBookmark(tender: Tender): Boolean {
        // Reads the list here and again inside removeTender or saveTender.
        return if (isTenderSaved(tender.id)) {
            removeTender(tender.id)
            false // Returns false meaning it's no longer saved
        } else {
            saveTender(tender)
            true // Returns true meaning it's now saved
        }
    }

    private fun persistTenders(list: MutableList<Tender>) {
        val json = gson.toJson(list)
        // apply writes in the background. A read right after still sees the new value from the
        // in-memory copy.
        prefs.edit().putString(SAVED_TENDERS_KEY, json).apply()
    }
}

/*
 * Gives two separate reads, interest categories and interests, each choosing between the local
 * loader and Firestore by sourceType. The two calls share no state, so callers may make either one
 * alone, or both in any order.
 */
package fr.velvorix.anthony.stephan.data.repository

import android.content.Context
import fr.velvorix.anthony.stephan.data.source.SourceType
import fr.velvorix.anthony.stephan.data.source.firestore.InterestsFirestore
import fr.velvorix.anthony.stephan.data.local.loader.InterestsLoader
import fr.velvorix.anthony.stephan.entity.interest.InterestCategories
import fr.velvorix.anthony.stephan.entity.interest.Interests

class InterestsRepository(context: Context) : RepositoryBase(context) {
    /**
     * With FIRESTORE, a null result falls back to the local loader.
     */
    fun getInterestCategories(): InterestCategories? {
        return when (sourceType) {
            SourceType.LOCAL -> InterestsLoader(context).loadInterestCategories()
            // A fresh InterestsFirestore and InterestsLoader are built on each call; if both give
            // null, the caller gets null.
            SourceType.FIRESTORE -> InterestsFirestore(context).getInterestCategories()
                ?: InterestsLoader(context).loadInterestCategories()
        }
    }

    /**
     * Uses the same fallback order as getInterestCategories.
     */
    fun getInterests(): Interests? {
        return when (sourceType) {
            SourceType.LOCAL -> InterestsLoader(context).loadInterests()
            SourceType.FIRESTORE -> InterestsFirestore(context).getInterests()
                ?: InterestsLoader(context).loadInterests()
        }
    }
}

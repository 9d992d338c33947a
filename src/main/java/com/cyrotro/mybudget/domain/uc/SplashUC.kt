package com.cyrotro.mybudget.domain.uc

import com.cyrotro.mybudget.domain.repository.SplashRepository

// UseCase for Splash screen
class SplashUC(private val splashRepository: SplashRepository) {
    // function to save default categories
    fun saveDefaultCategories(): Boolean {
        // Returns the repository's result unchanged.
        return splashRepository.saveCategories()
    }
}

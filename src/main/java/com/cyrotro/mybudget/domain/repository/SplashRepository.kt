package com.cyrotro.mybudget.domain.repository

// Domain repository of Splash
interface SplashRepository {
    // save transaction categories
    fun saveCategories(): Boolean
}

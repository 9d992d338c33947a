/*
 * Builds the app's Koin dependency graph in four modules: view models, use cases, repositories and
 * mappers. Asking for a view model resolves its use case. That resolves a repository interface
 * bound here to its implementation, which in turn resolves a DAO and a mapper. Koin resolves each
 * get() only when the instance is created, so declaration order does not matter. Every module the
 * chain reaches must still be loaded into the same Koin context, or creation fails.
 */
package com.cyrotro.mybudget.di

import androidx.lifecycle.MutableLiveData
import com.cyrotro.mybudget.data.dao.TransactionCategoryDao
import com.cyrotro.mybudget.data.dao.TransactionDao
import com.cyrotro.mybudget.data.mapper.CategoriesMapper
import com.cyrotro.mybudget.data.mapper.TransactionMapper
import com.cyrotro.mybudget.data.repository.CategoryRepositoryImpl
import com.cyrotro.mybudget.data.repository.SplashRepositoryImpl
import com.cyrotro.mybudget.data.repository.SummaryDetailRepositoryImpl
import com.cyrotro.mybudget.data.repository.SummaryRepositoryImpl
import com.cyrotro.mybudget.data.repository.TransactionRepositoryImpl
import com.cyrotro.mybudget.domain.repository.CategoryRepository
import com.cyrotro.mybudget.domain.repository.SplashRepository
import com.cyrotro.mybudget.domain.repository.SummaryDetailRepository
import com.cyrotro.mybudget.domain.repository.SummaryRepository
import com.cyrotro.mybudget.domain.repository.TransactionRepository
import com.cyrotro.mybudget.domain.uc.CategoriesUC
import com.cyrotro.mybudget.domain.uc.HomeUC
import com.cyrotro.mybudget.domain.uc.SplashUC
import com.cyrotro.mybudget.domain.uc.SummaryDetailUC
import com.cyrotro.mybudget.domain.uc.SummaryUC
import com.cyrotro.mybudget.domain.uc.TransactionUC
import com.cyrotro.mybudget.presentation.viewModels.HomeViewModel
import com.cyrotro.mybudget.presentation.viewModels.NewTransactionViewModel
import com.cyrotro.mybudget.presentation.viewModels.SplashViewModel
import com.cyrotro.mybudget.presentation.viewModels.SummaryDetailViewModel
import com.cyrotro.mybudget.presentation.viewModels.SummaryViewModel
import com.cyrotro.mybudget.presentation.viewModels.TransactionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each viewModel entry is tied to the AndroidX ViewModel lifecycle and gets its own new
 * MutableLiveData holders, so two view model instances never share observable state.
 */
val viewModels = module {
    viewModel {
        NewTransactionViewModel(
            categoriesUC = get(),
            categoriesLiveData = MutableLiveData(),
            _transactionActionLiveData = MutableLiveData()
        )
    }
    viewModel { SplashViewModel(splashUC = get(), saveLiveData = MutableLiveData()) }
    viewModel { HomeViewModel(homeUC = get(), _transactionSummaryState = MutableLiveData()) }
    viewModel {
        SummaryViewModel(
            summaryUC = get(),
            _summaryLiveData = MutableLiveData()
        )
    }

    viewModel {
        TransactionViewModel(
            transactionUC = get(),
            _transactionActionLiveData = MutableLiveData()
        )
    }

    viewModel {
        SummaryDetailViewModel(
            summaryDetailUC = get(),
            _summary = MutableLiveData()
        )
    }
}

/**
 * Use cases are factories, so each injection builds a new use case and, through get(), a new
 * repository beneath it.
 */
val uc = module {
    factory { CategoriesUC(get<CategoryRepository>(), get<CategoriesMapper>()) }
    factory { SplashUC(splashRepository = get<SplashRepository>()) }
    factory { HomeUC(transactionRepository = get<TransactionRepository>()) }
    // SummaryUC gets a method reference bound to its own new TransactionMapper instead of the
    // instance from the mapper module.
    factory {
        SummaryUC(
            summaryRepository = get<SummaryRepository>(),
            transactionMapper = TransactionMapper()::mapSummaryToDomain
        )
    }
    factory { TransactionUC(transactionRepository = get<TransactionRepository>()) }
    factory { SummaryDetailUC(repository = get<SummaryDetailRepository>()) }
}

/**
 * Each binding is typed to the domain interface, so consumers ask for the interface and receive
 * the data-layer implementation. TransactionDao and TransactionCategoryDao must be resolvable in
 * the running Koin context.
 */
val repository = module {
    factory<TransactionRepository> {
        TransactionRepositoryImpl(
            transactionDao = get<TransactionDao>(),
            transactionMapper = get<TransactionMapper>()
        )
    }
    factory<SplashRepository> {
        SplashRepositoryImpl(categoriesDao = get<TransactionCategoryDao>())
    }
    // Like SummaryDetailRepositoryImpl below, this is given only a mapping function, so the
    // repository does not depend on the mapper type.
    factory<SummaryRepository> {
        SummaryRepositoryImpl(
            transactionDao = get<TransactionDao>(),
            transactionEntityMapper = TransactionMapper()::mapToDomain
        )
    }
    factory<CategoryRepository> {
        CategoryRepositoryImpl(
            get<TransactionCategoryDao>()
        )
    }

    factory<SummaryDetailRepository> {
        SummaryDetailRepositoryImpl(
            dao = get<TransactionDao>(),
            mapTransaction = TransactionMapper()::mapTransactionToDomain
        )
    }
}

/**
 * Because these are factories, every get() returns a new mapper. Only TransactionRepositoryImpl
 * and CategoriesUC resolve mappers through this module.
 */
val mapper = module {
    factory { TransactionMapper() }
    factory { CategoriesMapper() }
}

package com.cyrotro.mybudget.utils

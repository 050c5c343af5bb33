package com.taltevo.android.vendor.main.fragment.viewmodel

import androidx.lifecycle.ViewModel

/**
 * State of the problem diagnosis pages; the log upload page only obtains it, so it holds nothing yet.
 */
class ProblemDiagnosisViewModel : ViewModel()

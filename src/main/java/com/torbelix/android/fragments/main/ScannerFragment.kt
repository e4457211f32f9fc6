/*
 * Runs a camera code scanner inside a main-screen fragment. On view creation it uses saved state,
 * the granted permission, the stored denial count and a handled flag to choose one of four paths:
 * wait for a pending request, start scanning, show the CM.PERM_CAMERA_1 intercept or request the
 * camera permission, and otherwise it pops back. A true value on savedStateVM's permission flow
 * calls setupScanner, which waits for the CameraX provider and then binds a preview and an
 * analysis use case. Detections from BarcodeScannerProcessor go into savedStateVM, and its
 * detection flow drives a card that pauses the camera until the user cancels, which rebinds, or
 * opens the content and leaves.
 */
package com.torbelix.android.fragments.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.material.ExperimentalMaterialApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.mlkit.common.MlKitException
import com.torbelix.android.R
import com.torbelix.android.activities.ATentaActivity
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.components.cm.CM
import com.torbelix.android.components.cm.PermCmHelper
import com.torbelix.android.components.widgets.qrscanner.BarcodeScannerProcessor
import com.torbelix.android.components.widgets.qrscanner.CameraXViewModel
import com.torbelix.android.components.widgets.qrscanner.ScannerOverlay
import com.torbelix.android.components.widgets.qrscanner.ScannerSavedState
import com.torbelix.android.foreground.MainContentViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

/**
 * Fragment that scans codes with the camera and offers to open the detected content.
 */
@ExperimentalMaterialApi
class ScannerFragment : AMainFragment() {
  /**
   * Window system UI flags captured when the view is created, so toggleDecor(false) can restore
   * them after the immersive mode set in onResume.
   */
  private var savedSystemUiVisibility = 0
  /**
   * True while a permission request is in flight; it is saved across recreation so the restored
   * fragment does not ask again, and it is cleared when the result arrives.
   */
  private var cameraPermissionRequested = false
  private var previewView: PreviewView? = null
  private var scannerOverlay: ScannerOverlay? = null
  private var cameraProvider: ProcessCameraProvider? = null
  private var preview: Preview? = null
  /**
   * The last bound use cases are kept so that bindUseCases can unbind them before it builds new
   * ones.
   */
  private var imageAnalysis: ImageAnalysis? = null

  /** Processor for the input image, which will detect for the supported types of codes. */
  private var barcodeProcessor: BarcodeScannerProcessor? = null

  /** True until the overlay has received the source size of the first analysed frame. */
  private var sourceInfoPending = false
  /**
   * Built in setupScanner before the provider observer can call bindUseCases, which is why
   * bindUseCases can dereference it with !!.
   */
  private var cameraSelector: CameraSelector? = null
  /**
   * Decides both the camera that is selected and whether the overlay treats frames as mirrored.
   */
  private var lensFacing = CameraSelector.LENS_FACING_BACK

  /** Screen reported to analytics. */
  override val screen: TrackedScreen
    get() = TrackedScreen.QRScannerFragment

  @get:LayoutRes override val layoutResource = R.layout.fr_scanner

  @get:IdRes override val currentDestinationId = R.id.nav_scanner

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Read here, before onResume calls toggleDecor(true) and overwrites it.
    savedSystemUiVisibility = requireActivity().window.decorView.systemUiVisibility

    // Check if camera permission was requested.
    cameraPermissionRequested =
      savedInstanceState?.getBoolean(KEY_CAMERA_PERMISSION_REQUESTED, false) ?: false

    val hasPermission =
      (requireActivity() as ATentaActivity).checkSelfPermission(Manifest.permission.CAMERA) ==
        PackageManager.PERMISSION_GRANTED

    // A request from before recreation is still pending, and its result will arrive through
    // onRequestPermissionsResult, so nothing is done here.
    if (cameraPermissionRequested) {
    } else if (hasPermission) {
      onCameraPermissionChanged(true)
    } else if (savedStateVM.permCmHelper.getDeniedCount(Manifest.permission.CAMERA) > 1 &&
        !savedStateVM.isPermissionCmHandled) {
      // The user has denied more than once, so the intercept is tried, and the handled flag
      // becomes true only when it reports true.
      CM.PERM_CAMERA_1.tryIntercept(this).onFirst {
        savedStateVM.isPermissionCmHandled = it == true
      }
    } else if (!savedStateVM.isPermissionCmHandled) {
      // Set before the request so that onSaveInstanceState records the pending request if the
      // fragment is recreated meanwhile.
      cameraPermissionRequested = true
      requestPermissions(
        arrayOf(Manifest.permission.CAMERA),
        PermCmHelper.REQ_CODE_PERMISSION_CAMERA,
      )
    } else {
      // Reached only when the intercept was already handled and the permission is still missing.
      popBackStack()
    }

    // Setup camera scanner
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      // Collected only while the view is started, and each true value runs setupScanner again.
      savedStateVM.hasCameraPermission.collect { granted ->
        if (granted) {
          setupScanner()
        }
      }
    }

    setupDetectionCard(view)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean(KEY_CAMERA_PERMISSION_REQUESTED, cameraPermissionRequested)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray,
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    cameraPermissionRequested = false
    // Only the camera permission is requested, so exactly one result at index 0 is expected; an
    // empty result, as from an interrupted request, counts as a denial.
    val isGranted =
      grantResults.size == 1 && grantResults[PERM_INDEX_CAMERA] == PackageManager.PERMISSION_GRANTED
    onCameraPermissionChanged(isGranted)
  }

  override fun onResume() {
    super.onResume()
    toggleDecor(true)
    // The processor is stopped on pause, so scanning is bound again unless a detection is shown.
    if (view?.findViewById<View>(R.id.detection_card)?.visibility != View.VISIBLE) {
      bindUseCases()
    }
  }

  override fun onPause() {
    super.onPause()
    barcodeProcessor?.stop()
    toggleDecor(false)
  }

  override fun onDestroyView() {
    savedStateVM.clear()
    super.onDestroyView()
    barcodeProcessor?.stop()
  }

  /**
   * Example: with no earlier denials, demandCount is 0 + 1 = 1, so the fragment pops back; with
   * one earlier denial, demandCount is 2, so the intercept is tried unless it was already handled.
   */
  private fun onCameraPermissionChanged(isGranted: Boolean) {
    val demandCount =
      if (isGranted) {
        0
      } else {
        savedStateVM.permCmHelper.getDeniedCount(Manifest.permission.CAMERA) + 1
      }

    // Emitting true here reaches the collector in onViewCreated, which starts setupScanner.
    savedStateVM.setCameraPermissionGranted(isGranted)

    when {
      isGranted -> {
        savedStateVM.permCmHelper.clearDeniedCount(Manifest.permission.CAMERA)
        val view = view
        if (host == null || view == null) {
          return
        }
      }
      else -> {
        savedStateVM.permCmHelper.increaseDeniedCount(Manifest.permission.CAMERA)
        if (demandCount > 1 &&
            !savedStateVM.isPermissionCmHandled) {
          CM.PERM_CAMERA_1.tryIntercept(this).onFirst {
            savedStateVM.isPermissionCmHandled = it == true
          }
        } else {
          popBackStack()
        }
      }
    }
  }

  private fun setupScanner() {
    val root = view ?: return

    cameraSelector =
      CameraSelector.Builder()
        .requireLensFacing(lensFacing)
        .build()

    previewView = root.findViewById(R.id.camera_preview)

    scannerOverlay = root.findViewById(R.id.scanner_overlay)
    val processCameraProvider = cameraXViewModel.processCameraProvider
    // Binding waits for the LiveData to deliver the provider, and each later delivery binds again
    // with the new provider.
    processCameraProvider.observe(viewLifecycleOwner) { provider: ProcessCameraProvider ->
      cameraProvider = provider
      bindUseCases()
    }
  }

  private fun setupDetectionCard(view: View) {
    val cancelButton = view.findViewById<View>(R.id.btn_cancel)
    cancelButton.setOnClickListener {
      // Resetting the overlay and clearing the detection hide the card through the detection flow,
      // and the camera is then bound again to resume scanning.
      scannerOverlay?.reset()
      savedStateVM.clearDetection()
      bindUseCases()
    }
    val card = view.findViewById<View>(R.id.detection_card)
    val contentView = view.findViewById<TextView>(R.id.detection_content)

    val openButton = view.findViewById<View>(R.id.btn_open)

    val detectionStateFlow: Flow<String?> = savedStateVM.detectionStateFlow

    val lifecycleOwner = viewLifecycleOwner
    lifecycleOwner.lifecycleScope.launch {
      lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        detectionStateFlow
          .cancellable()
          .collect {
            if (it == null) {
              card.visibility = View.GONE
            } else {
              // A detection stops the processor and unbinds every use case, so no frames are
              // analysed while the card is shown.
              barcodeProcessor?.stop()
              cameraProvider?.unbindAll()
              card.visibility = View.VISIBLE
              contentView.text = it
              // The listener is replaced on each new detection, so Open always uses the latest
              // detected value.
              openButton.setOnClickListener { _ ->
                card.visibility = View.GONE
                val vm = mainContentViewModel
                vm.proposeContent(0L, it)
                popBackStack()
              }
            }
          }
      }
    }
  }

  internal fun bindUseCases() {
    // Without a provider nothing is bound; the provider observer in setupScanner calls this again
    // once one arrives.
    if (cameraProvider == null) return

    cameraProvider?.unbindAll()

    cameraProvider?.let {
      preview?.let { last -> it.unbind(last) }
      val builder = Preview.Builder()

      val newPreview = builder.build()
      // previewView is assigned in setupScanner before the provider observer can run.
      newPreview.setSurfaceProvider(previewView!!.surfaceProvider)
      preview = newPreview
      it.bindToLifecycle(this, cameraSelector!!, newPreview)
    }

    activity?.let {
      cameraProvider?.let { provider ->
        imageAnalysis?.let { last -> provider.unbind(last) }
        barcodeProcessor?.stop()
        // A fresh processor is created on each binding, and its detections flow into savedStateVM
        // and from there to the card collector.
        barcodeProcessor =
          BarcodeScannerProcessor { value -> savedStateVM.setDetection(value) }
        // The overlay needs the frame size once per binding, taken from the first frame analysed.
        sourceInfoPending = true
        val analysis = ImageAnalysis.Builder().build()
        val executor = ContextCompat.getMainExecutor(it.applicationContext)
        // The main executor runs the analyzer on the main thread, where the overlay view is
        // updated.
        analysis.setAnalyzer(executor) { imageProxy ->
          if (sourceInfoPending) {
            val isImageFlipped = lensFacing == CameraSelector.LENS_FACING_FRONT
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            // The overlay gets the upright size: a 640x480 frame rotated by 90 degrees is reported
            // as 480x640, and at 0 or 180 degrees it stays 640x480.
            if (rotationDegrees == 0 || rotationDegrees == 180) {
              scannerOverlay!!.setImageSourceInfo(
                imageProxy.width,
                imageProxy.height,
                isImageFlipped
              )
            } else {
              scannerOverlay!!.setImageSourceInfo(
                imageProxy.height,
                imageProxy.width,
                isImageFlipped
              )
            }
            sourceInfoPending = false
          }

          try {
            // An MlKitException drops only the current frame and scanning continues with the next
            // one.
            barcodeProcessor!!.processImageProxy(imageProxy, scannerOverlay!!)
          } catch (e: MlKitException) {
            // a frame that fails to process is skipped
          }
        }
        imageAnalysis = analysis
        provider.bindToLifecycle(this, cameraSelector!!, analysis)
      }
    }
  }

  fun toggleDecor(enable: Boolean) {
    // When the fragment is detached there is no window to change, so the call does nothing.
    val gws = if (activity == null) null else requireActivity().window
    gws ?: return
    if (enable) {
      // The translucent bars and immersive flag are applied on resume and removed on pause, so
      // they only affect this screen.
      gws.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
      gws.addFlags(
        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
      )
    } else {
      gws.decorView.systemUiVisibility = savedSystemUiVisibility
      gws.clearFlags(
        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
      )
    }
  }

  /**
   * CameraXViewModel and ScannerSavedState are scoped to this fragment, while MainContentViewModel
   * is shared with the host activity, so proposed content reaches the activity after the pop.
   */
  private val cameraXViewModel: CameraXViewModel by viewModels()
  private val mainContentViewModel: MainContentViewModel by activityViewModels()
  private val savedStateVM by viewModels<ScannerSavedState>()

  private companion object {
    private const val PERM_INDEX_CAMERA = 0

    private const val KEY_CAMERA_PERMISSION_REQUESTED =
      "key.scanner.fragment.camera.permission.requested"
  }
}

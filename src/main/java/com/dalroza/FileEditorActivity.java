/*
 * Edits one text file inside an Android activity. onCreate reads a path and optional content URIs
 * from the launching intent, loads the file line by line into an EditText, and shows line numbers
 * beside it. Every change to the editor text passes through one TextWatcher, which records a
 * whole-text snapshot for undo, refreshes the line numbers and marks the content unsaved. Undo and
 * redo set a flag so their own setText calls are not recorded again. Search collects match offsets
 * and moves the selection between them, and the replace actions rewrite the text through setText
 * so they enter the same history. Saving writes the local file first, then copies the text to a
 * supplied URI through the content resolver.
 */
package com.dalroza;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件编辑器 Activity
 * 支持行号显示、全文搜索、撤销重做、保存按钮状态等功能
 */
public class FileEditorActivity extends Activity {
    /**
     * Log tag; the save path logs under the same literal string.
     */
    private static final String TAG = "FileEditor";
    
    // 访问模式常量
    private static final int MODE_PROVIDER = 1;  // Provider 模式
    /**
     * Constants for the access_mode extra. The value is stored in accessMode, while saveFile picks
     * its write-back target from which URI extra is non-null.
     */
    private static final int MODE_SAF = 2;       // SAF 文件访问框架模式
    
    // 基本信息
    private String filePath;
    /**
     * Optional content URI strings from the intent. When both are present, saf_uri takes
     * precedence on save.
     */
    private String providerUriStr;
    private String safUriStr;
    private int accessMode;
    private String fileName;
    /**
     * Text as last loaded or saved. The save button and the back prompt are driven by
     * hasUnsavedChanges, not by a comparison with this text.
     */
    private String originalContent;
    /**
     * Set true by every editor text change, including programmatic ones, and cleared only after a
     * successful load or save.
     */
    private boolean hasUnsavedChanges = false;
    
    // Handler
    private Handler uiHandler = new Handler();
    
    // 撤销/重做栈
    private List<EditHistoryItem> undoStack;
    /**
     * Undo holds snapshots oldest first, and its last entry is the current text, so the bottom
     * entry stays as the baseline and undo needs at least two entries. Redo holds entries popped
     * by undo, most recent last.
     */
    private List<EditHistoryItem> redoStack;
    
    // 搜索相关
    private List<Integer> searchMatchPositions;
    /**
     * Index into searchMatchPositions of the selected match, or -1 when there is none;
     * searchMatchPositions holds start offsets into the editor text.
     */
    private int currentMatchIndex;
    /**
     * The last* fields keep the query and options that produced searchMatchPositions, so
     * highlighting and replacing use the same length and case rule as the search that found the
     * offsets.
     */
    private String lastSearchText;
    private boolean lastCaseSensitive;
    private boolean lastWholeWord;
    
    // UI 控件
    private ImageButton btnBack;
    private TextView titleText;
    private TextView filePathText;
    private Button btnUndo;
    private Button btnRedo;
    private Button btnSearch;
    private Button btnSave;
    private LinearLayout searchBar;
    private EditText searchText;
    private Button btnSearchPrev;
    private Button btnSearchNext;
    private Button btnReplace;
    private LinearLayout replaceBar;
    private EditText replaceText;
    private Button btnReplaceOne;
    private Button btnReplaceAll;
    private CheckBox chkCaseSensitive;
    private CheckBox chkWholeWord;
    private TextView searchCountText;
    private TextView lineNumberText;
    private EditText contentEditText;
    private TextView statusText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_editor);
        
        // 初始化
        undoStack = new ArrayList<>();
        // The stacks and the match list must exist before initViews, because initViews ends by
        // calling updateUndoRedoButtons, which reads both stack sizes.
        redoStack = new ArrayList<>();
        searchMatchPositions = new ArrayList<>();
        currentMatchIndex = -1;
        
        // 初始化视图
        initViews();
        
        // 获取参数
        filePath = getIntent().getStringExtra("file_path");
        // Without a path there is nothing to load or save, so the activity closes before reading
        // the other extras.
        if (filePath == null) {
            Toast.makeText(this, "文件路径无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        
        providerUriStr = getIntent().getStringExtra("provider_uri");
        safUriStr = getIntent().getStringExtra("saf_uri");
        fileName = getIntent().getStringExtra("file_name");
        // access_mode defaults to 0, which matches neither mode constant.
        accessMode = getIntent().getIntExtra("access_mode", 0);
        
        // 设置标题
        if (fileName != null) {
            titleText.setText(fileName);
        }
        filePathText.setText(filePath);
        
        // 加载文件
        loadFileContent();
    }
    
    /**
     * Binds views and wires every button, checkbox and watcher. It must run before
     * loadFileContent, whose setText fires the content watcher that uses the line number view and
     * the buttons.
     */
    private void initViews() {
        btnBack = findViewById(R.id.btnBack);
        titleText = findViewById(R.id.titleText);
        filePathText = findViewById(R.id.filePathText);
        btnUndo = findViewById(R.id.btnUndo);
        btnRedo = findViewById(R.id.btnRedo);
        btnSearch = findViewById(R.id.btnSearch);
        btnSave = findViewById(R.id.btnSave);
        searchBar = findViewById(R.id.searchBar);
        searchText = findViewById(R.id.searchText);
        btnSearchPrev = findViewById(R.id.btnSearchPrev);
        btnSearchNext = findViewById(R.id.btnSearchNext);
        btnReplace = findViewById(R.id.btnReplace);
        replaceBar = findViewById(R.id.replaceBar);
        replaceText = findViewById(R.id.replaceText);
        btnReplaceOne = findViewById(R.id.btnReplaceOne);
        btnReplaceAll = findViewById(R.id.btnReplaceAll);
        chkCaseSensitive = findViewById(R.id.chkCaseSensitive);
        chkWholeWord = findViewById(R.id.chkWholeWord);
        searchCountText = findViewById(R.id.searchCountText);
        lineNumberText = findViewById(R.id.lineNumberText);
        contentEditText = findViewById(R.id.contentEditText);
        statusText = findViewById(R.id.statusText);
        
        // 返回按钮
        btnBack.setOnClickListener(v -> onBackPressed());
        
        // 撤销
        btnUndo.setOnClickListener(v -> undo());
        
        // 重做
        btnRedo.setOnClickListener(v -> redo());
        
        // 搜索
        btnSearch.setOnClickListener(v -> toggleSearchBar());
        
        // 保存
        btnSave.setOnClickListener(v -> saveFile());
        
        // 搜索操作
        btnSearchPrev.setOnClickListener(v -> findPrevious());
        btnSearchNext.setOnClickListener(v -> findNext());
        btnReplace.setOnClickListener(v -> toggleReplaceBar());
        btnReplaceOne.setOnClickListener(v -> replaceOne());
        btnReplaceAll.setOnClickListener(v -> replaceAll());
        
        // 搜索框监听
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Searching on each keystroke keeps the match list and counter in step with the
                // query; an empty query clears them.
                performSearch();
            }
        });
        
        // 搜索选项监听
        chkCaseSensitive.setOnCheckedChangeListener((v, c) -> performSearch());
        // Toggling either option reruns the search, so the stored options always match the current
        // offsets.
        chkWholeWord.setOnCheckedChangeListener((v, c) -> performSearch());
        
        // 内容编辑监听
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Undo and redo set this flag around their setText, so restoring a snapshot does
                // not push it back and clear the redo stack. Every other change, including
                // replacements and the initial load, is recorded here.
                if (!isUndoRedoInProgress) {
                    addToHistory();
                }
                updateLineNumbers();
                // This also runs for programmatic setText, so a caller that wants a clean state,
                // such as loadFileContent, must clear the flag after setting the text.
                hasUnsavedChanges = true;
                updateUndoRedoButtons();
                updateSaveButtonState();
            }
        });
        
        updateUndoRedoButtons();
        updateSaveButtonState();
    }
    
    // ============ 状态提示 ============
    
    private void showStatus(String msg, int color) {
        if (statusText == null) return;
        statusText.setText(msg);
        statusText.setTextColor(color);
        statusText.setVisibility(View.VISIBLE);
        statusText.setBackgroundColor(0xCC000000);
        // Removing the pending hide first restarts the two-second timer, so an older message's
        // timer cannot hide a new message early.
        uiHandler.removeCallbacks(hideStatusRunnable);
        uiHandler.postDelayed(hideStatusRunnable, 2000);
    }
    
    private Runnable hideStatusRunnable = () -> {
        if (statusText != null) statusText.setVisibility(View.GONE);
    };
    
    // ============ 按钮颜色反馈 ============
    
    private void flashButton(Button btn, int flashColor) {
        if (btn == null) return;
        // The colour to restore is chosen by button id: green for save, dark grey for undo and
        // redo, blue for any other button. The flash colour shows for 400 ms before that restore.
        final int originalColor = btn.getId() == R.id.btnSave ? 0xFF059669 :
                                   btn.getId() == R.id.btnUndo || btn.getId() == R.id.btnRedo ? 0xFF2A2E3D :
                                   0xFF2563EB;
        btn.setBackgroundTintList(android.content.res.ColorStateList.valueOf(flashColor));
        uiHandler.postDelayed(() -> btn.setBackgroundTintList(
                android.content.res.ColorStateList.valueOf(originalColor)), 400);
    }
    
    private void updateSaveButtonState() {
        if (btnSave == null) return;
        // Unsaved content shows the save button amber at full opacity; saved content shows it
        // green and dimmed to 0.6.
        if (hasUnsavedChanges) {
            btnSave.setBackgroundTintList(android.content.res.ColorStateList.valueOf(0xFFD97706));
            btnSave.setAlpha(1.0f);
        } else {
            btnSave.setBackgroundTintList(android.content.res.ColorStateList.valueOf(0xFF059669));
            btnSave.setAlpha(0.6f);
        }
    }
    
    /**
     * 加载文件内容
     */
    private void loadFileContent() {
        try {
            StringBuilder content = new StringBuilder();
            // readLine strips line terminators and each line is rejoined with "\n", so CRLF
            // endings become LF and any non-empty file ends with a newline; for example, "a\r\nb"
            // loads as "a\nb\n".
            try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    content.append(line).append("\n");
                }
            }
            
            originalContent = content.toString();
            // setText fires the content watcher, which pushes a history entry and marks the text
            // unsaved. The next steps reverse both, so history starts with exactly one baseline
            // entry and the save button starts in its saved state.
            contentEditText.setText(originalContent);
            updateLineNumbers();
            undoStack.clear();
            addToHistory();
            hasUnsavedChanges = false;
            updateSaveButtonState();
            showStatus("文件加载成功", 0xFF4ADE80);
        } catch (Exception e) {
            Log.e(TAG, "加载文件失败", e);
            showStatus("加载失败: " + e.getMessage(), 0xFFEF4444);
            // The delay lets the failure message show before the activity closes.
            uiHandler.postDelayed(() -> finish(), 2000);
        }
    }
    
    // ============ 撤销/重做 ============
    
    private void addToHistory() {
        String text = contentEditText.getText().toString();
        int selStart = contentEditText.getSelectionStart();
        int selEnd = contentEditText.getSelectionEnd();
        
        EditHistoryItem item = new EditHistoryItem(text, selStart, selEnd);
        
        if (!undoStack.isEmpty()) {
            EditHistoryItem last = undoStack.get(undoStack.size() - 1);
            // A text equal to the newest snapshot is not recorded, which also leaves the redo
            // stack intact.
            if (last.text.equals(text)) return;
        }
        
        undoStack.add(item);
        // History is capped at 100 entries by dropping the oldest, which may be the load baseline.
        if (undoStack.size() > 100) undoStack.remove(0);
        // A new edit makes the redo entries unreachable, so they are discarded.
        redoStack.clear();
        updateUndoRedoButtons();
    }
    
    private void undo() {
        // Undo pops the current snapshot onto the redo stack and shows the one below it. With undo
        // [A, B, C], undo moves C to redo, shows B and reports 1 step left, since A must stay as
        // the floor.
        if (undoStack.size() > 1) {
            isUndoRedoInProgress = true;
            EditHistoryItem current = undoStack.remove(undoStack.size() - 1);
            redoStack.add(current);
            
            EditHistoryItem prev = undoStack.get(undoStack.size() - 1);
            contentEditText.setText(prev.text);
            // The restored selection is the one captured when that snapshot was recorded.
            contentEditText.setSelection(prev.selectionStart, prev.selectionEnd);
            
            isUndoRedoInProgress = false;
            updateUndoRedoButtons();
            flashButton(btnUndo, 0xFF60A5FA);
            showStatus("撤销 (剩余 " + (undoStack.size() - 1) + " 步)", 0xFF60A5FA);
        } else {
            showStatus("无法继续撤销", 0xFF6B7280);
        }
    }
    
    private void redo() {
        if (!redoStack.isEmpty()) {
            isUndoRedoInProgress = true;
            // Redo moves the newest redo entry back onto the undo stack as the current snapshot
            // and shows it. Because the flag suppresses the watcher's own recording, the entry is
            // not added twice.
            EditHistoryItem next = redoStack.remove(redoStack.size() - 1);
            undoStack.add(next);
            
            contentEditText.setText(next.text);
            contentEditText.setSelection(next.selectionStart, next.selectionEnd);
            
            isUndoRedoInProgress = false;
            updateUndoRedoButtons();
            flashButton(btnRedo, 0xFF60A5FA);
            showStatus("重做 (剩余 " + redoStack.size() + " 步)", 0xFF60A5FA);
        } else {
            showStatus("无法继续重做", 0xFF6B7280);
        }
    }
    
    private void updateUndoRedoButtons() {
        // Undo stays disabled while only the baseline entry is left, matching the size check in
        // undo.
        btnUndo.setEnabled(undoStack.size() > 1);
        btnRedo.setEnabled(!redoStack.isEmpty());
        btnUndo.setAlpha(undoStack.size() > 1 ? 1.0f : 0.4f);
        btnRedo.setAlpha(redoStack.isEmpty() ? 0.4f : 1.0f);
    }
    
    /**
     * True only while undo or redo runs its setText. Java runs this initializer at construction,
     * before onCreate wires the watcher.
     */
    private boolean isUndoRedoInProgress = false;
    
    // ============ 行号 ============
    
    private void updateLineNumbers() {
        String content = contentEditText.getText().toString();
        // The line count is one more than the number of newline characters, so "a\nb\n" gives
        // three numbered lines, the last one empty.
        int lineCount = 1;
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) == '\n') lineCount++;
        }
        
        StringBuilder lineNumbers = new StringBuilder();
        for (int i = 1; i <= lineCount; i++) {
            lineNumbers.append(i).append("\n");
        }
        if (lineNumbers.length() > 0) {
            // Dropping the final "\n" keeps a blank line out of the number column after the last
            // number.
            lineNumbers.setLength(lineNumbers.length() - 1);
        }
        lineNumberText.setText(lineNumbers.toString());
    }
    
    // ============ 搜索替换 ============
    
    private void toggleSearchBar() {
        if (searchBar.getVisibility() == View.VISIBLE) {
            searchBar.setVisibility(View.GONE);
            replaceBar.setVisibility(View.GONE);
            // Hiding the bar also clears the matches, leaving the navigation and replace actions
            // nothing to act on.
            clearSearch();
        } else {
            searchBar.setVisibility(View.VISIBLE);
            searchText.requestFocus();
            performSearch();
        }
    }
    
    private void toggleReplaceBar() {
        if (replaceBar.getVisibility() == View.VISIBLE) {
            replaceBar.setVisibility(View.GONE);
        } else {
            // Opening replace also opens the search bar, because replacements act on the current
            // search matches.
            if (searchBar.getVisibility() != View.VISIBLE) {
                toggleSearchBar();
            }
            replaceBar.setVisibility(View.VISIBLE);
        }
    }
    
    private void performSearch() {
        String query = searchText.getText().toString();
        if (query.isEmpty()) {
            clearSearch();
            return;
        }
        
        boolean caseSensitive = chkCaseSensitive.isChecked();
        boolean wholeWord = chkWholeWord.isChecked();
        
        lastSearchText = query;
        lastCaseSensitive = caseSensitive;
        lastWholeWord = wholeWord;
        
        String content = contentEditText.getText().toString();
        searchMatchPositions.clear();
        currentMatchIndex = -1;
        
        // Case-insensitive search lowercases both texts, and the offsets found in the lowercased
        // copy are used as positions in the editor text.
        String searchStr = caseSensitive ? query : query.toLowerCase();
        String contentStr = caseSensitive ? content : content.toLowerCase();
        
        int index = 0;
        while ((index = contentStr.indexOf(searchStr, index)) != -1) {
            // For example, searching "cat" in "concat cat" rejects offset 3, because the 'n'
            // before it is a letter, and accepts offset 7.
            if (wholeWord) {
                // 全词匹配：匹配项前后都不能是字母或数字
                boolean leftBoundary = index == 0 || !Character.isLetterOrDigit(contentStr.charAt(index - 1));
                int endIndex = index + searchStr.length();
                boolean rightBoundary = endIndex >= contentStr.length() || !Character.isLetterOrDigit(contentStr.charAt(endIndex));
                if (leftBoundary && rightBoundary) {
                    searchMatchPositions.add(index);
                }
            } else {
                searchMatchPositions.add(index);
            }
            // Advancing past the whole candidate keeps matches non-overlapping: "aa" in "aaaa"
            // yields offsets 0 and 2, not 0, 1 and 2. A candidate rejected in whole-word mode is
            // skipped by its full length too.
            index += searchStr.length();
        }
        
        if (!searchMatchPositions.isEmpty()) {
            // Every search with results selects the first match, which moves the editor's
            // selection.
            currentMatchIndex = 0;
            highlightCurrentMatch();
        }
        
        updateSearchCount();
    }
    
    private void findNext() {
        if (searchMatchPositions.isEmpty()) return;
        // findNext wraps from the last match to the first; findPrevious wraps from the first to
        // the last.
        currentMatchIndex++;
        if (currentMatchIndex >= searchMatchPositions.size()) {
            currentMatchIndex = 0;
        }
        highlightCurrentMatch();
        updateSearchCount();
    }
    
    private void findPrevious() {
        if (searchMatchPositions.isEmpty()) return;
        currentMatchIndex--;
        if (currentMatchIndex < 0) {
            currentMatchIndex = searchMatchPositions.size() - 1;
        }
        highlightCurrentMatch();
        updateSearchCount();
    }
    
    private void highlightCurrentMatch() {
        if (currentMatchIndex >= 0 && currentMatchIndex < searchMatchPositions.size()) {
            int start = searchMatchPositions.get(currentMatchIndex);
            // The selection runs from the match start for the length of the stored query.
            int end = start + lastSearchText.length();
            contentEditText.setSelection(start, end);
        }
    }
    
    private void clearSearch() {
        searchMatchPositions.clear();
        currentMatchIndex = -1;
        // An empty counter means no query, as distinct from "未找到" for a query with no matches.
        searchCountText.setText("");
    }
    
    private void updateSearchCount() {
        if (searchMatchPositions.isEmpty()) {
            searchCountText.setText("未找到");
            searchCountText.setTextColor(0xFFEF4444);
        } else {
            // The counter is one-based: the second of five matches shows "2/5".
            searchCountText.setText((currentMatchIndex + 1) + "/" + searchMatchPositions.size());
            searchCountText.setTextColor(0xFF4ADE80);
        }
    }
    
    private void replaceOne() {
        if (currentMatchIndex >= 0 && currentMatchIndex < searchMatchPositions.size()) {
            String query = lastSearchText;
            String replacement = replaceText.getText().toString();
            int start = searchMatchPositions.get(currentMatchIndex);
            
            String content = contentEditText.getText().toString();
            // The stored offset may be stale if the text was edited after the search. The bounds
            // and regionMatches checks, which ignore case when the search did, confirm that the
            // query is still at that offset; otherwise the search is rerun and nothing is
            // replaced.
            if (start + query.length() > content.length()
                    || !content.regionMatches(!lastCaseSensitive, start, query, 0, query.length())) {
                performSearch();
                showStatus("没有可替换的内容", 0xFFEF4444);
                return;
            }
            String newContent = content.substring(0, start) + replacement + 
                               content.substring(start + query.length());
            // setText fires the content watcher, which records this replacement as one undo step
            // and marks the text unsaved.
            contentEditText.setText(newContent);
            contentEditText.setSelection(start + replacement.length());
            
            // Rerunning the search refreshes offsets shifted by the replacement. When matches
            // remain, it selects the first one, overriding the cursor placed just after the
            // inserted text.
            performSearch();
            hasUnsavedChanges = true;
            updateSaveButtonState();
            flashButton(btnReplaceOne, 0xFFA78BFA);
            showStatus("已替换 1 处", 0xFFA78BFA);
        } else {
            showStatus("没有可替换的内容", 0xFFEF4444);
        }
    }
    
    private void replaceAll() {
        if (searchMatchPositions.isEmpty()) {
            showStatus("没有可替换的内容", 0xFFEF4444);
            return;
        }
        
        // The count shown in the dialog comes from the match list when the dialog opens; the
        // replacement itself rescans the text when confirmed.
        int count = searchMatchPositions.size();
        new AlertDialog.Builder(this)
            .setTitle("确认替换")
            .setMessage("确定要替换全部 " + count + " 处吗？")
            .setPositiveButton("替换", (d, w) -> {
                String query = lastSearchText;
                String replacement = replaceText.getText().toString();
                String content = contentEditText.getText().toString();
                String newContent;
                
                // A case-sensitive, non-whole-word replace needs no regex, so plain literal
                // String.replace is used.
                if (lastCaseSensitive && !lastWholeWord) {
                    newContent = content.replace(query, replacement);
                } else {
                    // The query is quoted so its characters match literally, and (?i) makes the
                    // match ignore case. quoteReplacement keeps "$" and "\" in the replacement
                    // from being read as group references. Whole-word mode uses the same letter or
                    // digit boundaries as performSearch.
                    String pattern = Pattern.quote(query);
                    if (lastWholeWord) pattern = "(?<![\\p{L}\\p{Nd}])" + pattern + "(?![\\p{L}\\p{Nd}])";
                    newContent = content.replaceAll((lastCaseSensitive ? "" : "(?i)") + pattern, Matcher.quoteReplacement(replacement));
                }
                
                // As in replaceOne, setText makes the whole replace-all a single undo step. The
                // match list is then cleared rather than searched again.
                contentEditText.setText(newContent);
                clearSearch();
                hasUnsavedChanges = true;
                updateSaveButtonState();
                showStatus("已替换全部 " + count + " 处", 0xFFA78BFA);
            })
            .setNegativeButton("取消", null)
            .show();
    }
    
    // ============ 保存 ============
    
    private void saveFile() {
        try {
            String content = contentEditText.getText().toString();
            
            // The local file is written first. If the write-back then fails, the exception reaches
            // the catch below after the local file has already changed, and the content stays
            // marked unsaved.
            try (FileWriter writer = new FileWriter(filePath)) {
                writer.write(content);
            }
            
            // With neither URI present, only the local file is written.
            if (safUriStr != null) {
                writeBackToSaf(content);
            } else if (providerUriStr != null) {
                writeBackToProvider(content);
            }
            
            // These updates run only when every write succeeded, since any exception skips to the
            // catch.
            originalContent = content;
            hasUnsavedChanges = false;
            updateSaveButtonState();
            flashButton(btnSave, 0xFF4ADE80);
            showStatus("保存成功", 0xFF4ADE80);
        } catch (Exception e) {
            Log.e("FileEditor", "保存文件失败", e);
            flashButton(btnSave, 0xFFEF4444);
            showStatus("保存失败: " + e.getMessage(), 0xFFEF4444);
        }
    }
    
    private void writeBackToSaf(String content) {
        try {
            Uri uri = Uri.parse(safUriStr);
            // Opens the document in mode "w" and writes the text encoded as UTF-8.
            try (java.io.OutputStream os = getContentResolver().openOutputStream(uri, "w")) {
                os.write(content.getBytes("UTF-8"));
            }
        } catch (Exception e) {
            Log.e("FileEditor", "SAF回写失败", e);
            // Rethrowing turns a write-back failure into a save failure, so saveFile reports it
            // and keeps the unsaved state.
            throw new RuntimeException("SAF回写失败: " + e.getMessage());
        }
    }
    
    private void writeBackToProvider(String content) {
        try {
            Uri uri = Uri.parse(providerUriStr);
            try (java.io.OutputStream os = getContentResolver().openOutputStream(uri, "w")) {
                os.write(content.getBytes("UTF-8"));
            }
        } catch (Exception e) {
            Log.e("FileEditor", "Provider回写失败", e);
            // As with the SAF target, the failure is rethrown so saveFile treats it as a failed
            // save.
            throw new RuntimeException("Provider回写失败: " + e.getMessage());
        }
    }
    
    @Override
    public void onBackPressed() {
        // With unsaved changes, a dialog offers save, discard or cancel; otherwise back behaves
        // normally.
        if (hasUnsavedChanges) {
            new AlertDialog.Builder(this)
                .setTitle("未保存")
                .setMessage("文件有未保存的修改，是否保存？")
                .setPositiveButton("保存", (d, w) -> {
                    saveFile();
                    // saveFile signals failure only through state, so the flag is checked
                    // afterwards. The activity closes only if the save cleared the flag, and
                    // otherwise stays open showing the error status.
                    if (!hasUnsavedChanges) finish();
                })
                .setNeutralButton("不保存", (d, w) -> finish())
                .setNegativeButton("取消", null)
                .show();
        } else {
            super.onBackPressed();
        }
    }
    
    /**
     * 编辑历史项
     */
    private static class EditHistoryItem {
        /**
         * Each entry stores the whole text together with the selection at the moment it was
         * recorded, so memory grows with text size times up to 100 entries.
         */
        String text;
        int selectionStart;
        int selectionEnd;
        
        EditHistoryItem(String text, int selectionStart, int selectionEnd) {
            this.text = text;
            this.selectionStart = selectionStart;
            this.selectionEnd = selectionEnd;
        }
    }
}

// 问卷页 (age, sub_health, medicine) 共用: 按页面的 questions/options 画出题目, 读出答案.
// 页面在此之前定义 questions、options、result(a) 和 calc().
// 画出题目: 每题一组单选
var box = document.getElementById('questions');
for (var i = 0; i < questions.length; i++) {
  var html = '<div class="q">' + (i + 1) + '. ' + questions[i] + '';
  for (var j = 0; j < options.length; j++) {
    html += '<label><input type="radio" name="q' + i + '" value="' + j + '"> ' + options[j] + '</label>';
  }
  box.innerHTML += html + '</div>';
}
// 读出答案(选项序号), 有未答的题返回 null
function answers() {
  var a = [];
  for (var i = 0; i < questions.length; i++) {
    var c = document.querySelector('input[name="q' + i + '"]:checked');
    if (!c) { return null; }
    a.push(parseInt(c.value, 10));
  }
  return a;
}
